package com.kaer.sdk.bt;

/**
 * Stand-in for the Kaer reader SDK's Bluetooth link listener (see BtReadClient).
 */
public interface OnBluetoothListener {
    void connectResult(boolean isSuccess);

    void connectionLost();
}
