/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.cynemex.passenger.bestpay;

import java.security.MessageDigest;

/**
 * 翼支付 MAC 用的摘要工具
 */
public class CryptTool {

    /**
     * UTF-8 字节的 MD5，32位大写十六进制
     */
    public static String md5Digest(String src) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
