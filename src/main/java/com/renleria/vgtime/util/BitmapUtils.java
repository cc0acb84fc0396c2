package com.renleria.vgtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers.
 */
public class BitmapUtils {

    /**
     * The decoded image, or null for null, empty or undecodable bytes.
     */
    public static Bitmap getBitmapFromByte(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
