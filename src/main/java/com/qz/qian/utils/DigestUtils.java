/*
 * Computes the MD5 hash of a string and renders its 16 bytes as 32 hex characters. digest returns
 * them in lowercase, and the other two entry points return them in uppercase.
 */
package com.qz.qian.utils;

import java.security.MessageDigest;

public class DigestUtils {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, so negative values get 256 added: byte -1 becomes 255, giving d1
        // 15 and d2 15, which is "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String digest(String data, String charset) {
        String resultString = null;
        try {
            resultString = new String(data);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // With no charset given, the platform default encoding is used, so hashes of non-ASCII
            // text can differ between devices.
            if (charset == null || "".equals(charset)) {
                resultString = bytesToHex(md.digest(resultString.getBytes()));
            } else {
                resultString = bytesToHex(md.digest(resultString.getBytes(charset)));
            }
        } catch (Exception exception) {

        }
        return resultString;
    }

    public static String digestUpperCase(String originstr, String charset) {
        String result = digest(originstr, charset);
        return result.toUpperCase();
    }

    /**
     * Always encodes the input as UTF-8, so the hash stays the same whatever the device's default
     * charset.
     */
    public synchronized static String digestUtf8(String originStr) {
        return digestUpperCase(originStr, "utf-8");
    }
}
