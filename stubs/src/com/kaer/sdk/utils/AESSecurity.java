package com.kaer.sdk.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Kaer reader SDK's AES helper: AES/ECB/PKCS5Padding with the MD5 of the key text
 * as the 128-bit key; the cipher text is returned as lowercase hex (null on failure).
 */
public class AESSecurity {
    public static String encrypt(String content, String key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] out = cipher.doFinal(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
