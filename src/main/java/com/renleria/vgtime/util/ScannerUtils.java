package com.renleria.vgtime.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves an image to the pictures folder and has the media scanner add it to the gallery. A saved
 * image is reported to the handler as what 101.
 */
public class ScannerUtils {

    /**
     * How the gallery learns of the new file: RECEIVER sends the media-scanner broadcast.
     */
    public enum ScannerType {
        RECEIVER
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap, ScannerType type, Handler handler) {
        if (bitmap == null) {
            return;
        }
        try {
            File file = newImageFile(".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            scan(context, file, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveGifToGallery(Context context, byte[] data, ScannerType type, Handler handler) {
        if (data == null) {
            return;
        }
        try {
            File file = newImageFile(".gif");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            scan(context, file, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File newImageFile(String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VGtime");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    private static void scan(Context context, File file, Handler handler) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        handler.sendEmptyMessage(101);
    }
}
