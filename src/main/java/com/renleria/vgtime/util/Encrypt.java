package com.renleria.vgtime.util;

import java.security.MessageDigest;

/**
 * Message digests as lower-case hex.
 */
public class Encrypt {

    /**
     * The digest of the UTF-8 text with the named algorithm ("MD5", "SHA1", "SHA-256"), or "" when
     * the algorithm is unknown.
     */
    public static String eccrypt(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
