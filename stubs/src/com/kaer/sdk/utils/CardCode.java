package com.kaer.sdk.utils;

/**
 * Stand-in for the Kaer reader SDK's return-code texts. Only the codes the stand-in
 * bt.BtReadClient produces are named.
 */
public class CardCode {
    public static final int SUCCESS = 1;
    public static final int NO_CARD = 0x90;
    public static final int NOT_CONNECTED = 0x91;

    public static String errorCodeDescription(int code) {
        switch (code) {
            case SUCCESS:
                return "读卡成功";
            case NO_CARD:
                return "未检测到身份证，请放卡";
            case NOT_CONNECTED:
                return "读卡器未连接";
            default:
                return "未知错误(0x" + Integer.toHexString(code) + ")";
        }
    }
}
