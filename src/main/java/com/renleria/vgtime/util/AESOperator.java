package com.renleria.vgtime.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with a fixed key and IV, giving Base64 text. Used for the password kept in the
 * shared account provider.
 */
public class AESOperator {
    private static final String KEY = "vgtimeaccountkey";
    private static final String IV = "vgtimeaccountiv0";
    private static AESOperator instance;

    private AESOperator() {
    }

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
