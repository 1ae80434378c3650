package com.kaer.sdk;

/**
 * Stand-in for the Kaer reader SDK's client callback (see bt.BtReadClient).
 */
public interface OnClientCallback {
    void preExcute(long excuteTime);

    void updateProgress(int curValue);

    void onConnectChange(int state);
}
