package com.renleria.vgtime.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an image from a local path or an http(s) URL. Blocking: call off the UI thread.
 */
public class BitmapManager {

    /**
     * The raw bytes of the image, or null when it cannot be read.
     */
    public static byte[] GetLocalOrNetBitmapByte(String url) {
        InputStream in = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                in = conn.getInputStream();
            } else {
                in = new FileInputStream(new File(url.startsWith("file://") ? url.substring(7) : url));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.close(in);
        }
    }

    /**
     * The decoded image, or null when it cannot be read.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        return BitmapUtils.getBitmapFromByte(GetLocalOrNetBitmapByte(url));
    }
}
