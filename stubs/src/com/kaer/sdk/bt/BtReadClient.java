package com.kaer.sdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.OnClientCallback;
import com.kaer.sdk.utils.CardCode;
import com.kaer.sdk.utils.LogUtils;

/**
 * Plain stand-in for the Kaer Bluetooth ID-card reader SDK. The reader device and its cloud
 * decode service are not rebuilt.
 *
 * Input: a card is put on the reader with {@link #placeCard(IDCardItem)} (fields filled, e.g.
 * partyName, certNumber, certAddress, gender, nation) and taken off with {@link #removeCard()}.
 * A person or a test calls these; the app never does. While connected, readCert returns the card
 * lying on the reader (retCode 1) or CardCode.NO_CARD; while not connected, CardCode.NOT_CONNECTED.
 *
 * Link: connectBt connects at once to any well-formed Bluetooth address (state 2) and reports
 * connectResult(true); an empty or malformed address reports connectResult(false).
 * connectServer/disconnectServer and setReadParams contact no server: connectServer always
 * answers 0 (ok), since decoding is done by the stand-in itself.
 */
public class BtReadClient {
    private static final BtReadClient INSTANCE = new BtReadClient();
    private static volatile IDCardItem card;

    private volatile int btState = 0;
    private volatile OnClientCallback clientCallback;
    private volatile OnBluetoothListener bluetoothListener;

    public static BtReadClient getInstance() {
        return INSTANCE;
    }

    /** Stand-in input: lays a card on the reader. */
    public static void placeCard(IDCardItem item) {
        item.retCode = CardCode.SUCCESS;
        card = item;
    }

    /** Stand-in input: takes the card off the reader. */
    public static void removeCard() {
        card = null;
    }

    public void setClientCallback(OnClientCallback callback) {
        clientCallback = callback;
    }

    public void setBluetoothListener(OnBluetoothListener listener) {
        bluetoothListener = listener;
    }

    public void enableLog(boolean enable) {
        LogUtils.enabled = enable;
    }

    /** Server read parameters; unused, as no server is contacted. */
    public void setReadParams(String host, int port, String account, String password, boolean b) {
    }

    public int getBtState() {
        return btState;
    }

    public boolean connectBt(BluetoothDevice device) {
        return connectBt(device == null ? null : device.getAddress());
    }

    public boolean connectBt(String address) {
        boolean ok = address != null && BluetoothAdapter.checkBluetoothAddress(address);
        if (ok) {
            setState(2);
        }
        OnBluetoothListener l = bluetoothListener;
        if (l != null) {
            l.connectResult(ok);
        }
        return ok;
    }

    public boolean disconnectBt() {
        boolean wasConnected = btState == 2;
        setState(0);
        return wasConnected;
    }

    private void setState(int state) {
        btState = state;
        OnClientCallback c = clientCallback;
        if (c != null) {
            c.onConnectChange(state);
        }
    }

    /** Returns 0 without any network; the cloud decode service is not called. */
    public int connectServer(Context context, String url, String account, String password) {
        return 0;
    }

    public void disconnectServer() {
    }

    public IDCardItem readCert(int type) {
        if (btState != 2) {
            return new IDCardItem(CardCode.NOT_CONNECTED);
        }
        IDCardItem item = card;
        return item != null ? item : new IDCardItem(CardCode.NO_CARD);
    }

    /** No SIM card is modelled, so nothing can be written: NO_CARD when connected, else -1. */
    public int WriteSMSC(String number, byte type) {
        return btState == 2 ? CardCode.NO_CARD : -1;
    }
}
