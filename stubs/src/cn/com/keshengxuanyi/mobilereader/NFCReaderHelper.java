package cn.com.keshengxuanyi.mobilereader;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Parcelable;

import java.nio.charset.Charset;

/**
 * Plain stand-in for the NFC ID-card reader SDK. The card chip and the remote reader service are
 * not rebuilt; no server is contacted (appKey/appSecret are unused).
 *
 * Input: the tag intent the activity hands over. A card is made as an intent with
 *   - NfcAdapter.EXTRA_ID: the card UID bytes;
 *   - NfcAdapter.EXTRA_NDEF_MESSAGES: one NdefMessage holding a MIME record of type
 *     {@link #MIME_TYPE} whose payload is UTF-8 text of "key=value" lines with the keys
 *     name, id, address, sex, nation.
 * readCardWithIntent returns that payload as uppercase hex, padded with zero bytes to
 * {@link #RAW_LENGTH} bytes (the size of the chip's raw data), so it holds no comma and is longer
 * than 1600 characters; parsePersonInfoNew decodes it back. With no such record it returns null.
 * States go to the handler as what 1000 with a String.
 */
public class NFCReaderHelper {
    public static final String MIME_TYPE = "application/x-idcard";
    public static final int RAW_LENGTH = 1280;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Handler handler;

    public NFCReaderHelper(Context context, Handler handler, String appKey, String appSecret, boolean b) {
        this.handler = handler;
    }

    public String readCardWithIntent(Intent intent) {
        state("读卡中...");
        byte[] payload = payload(intent);
        if (payload == null) {
            state("读卡失败");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.max(payload.length, RAW_LENGTH); i++) {
            sb.append(String.format("%02X", i < payload.length ? payload[i] & 0xff : 0));
        }
        state("读卡完成");
        return sb.toString();
    }

    public String readCardUUId(Intent intent) {
        byte[] uid = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (uid == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : uid) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public UserInfo parsePersonInfoNew(String content) {
        int n = content.length() / 2;
        while (n > 0 && Integer.parseInt(content.substring(n * 2 - 2, n * 2), 16) == 0) {
            n--;
        }
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
        }
        UserInfo info = new UserInfo();
        for (String line : new String(bytes, UTF8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if ("name".equals(key)) {
                info.name = value;
            } else if ("id".equals(key)) {
                info.id = value;
            } else if ("address".equals(key)) {
                info.address = value;
            } else if ("sex".equals(key)) {
                info.sex = value;
            } else if ("nation".equals(key)) {
                info.nation = value;
            }
        }
        return info;
    }

    private byte[] payload(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return null;
        }
        for (Parcelable p : messages) {
            for (NdefRecord record : ((NdefMessage) p).getRecords()) {
                if (MIME_TYPE.equals(record.toMimeType())) {
                    return record.getPayload();
                }
            }
        }
        return null;
    }

    private void state(String text) {
        if (handler != null) {
            handler.obtainMessage(1000, text).sendToTarget();
        }
    }
}
