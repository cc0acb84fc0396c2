package com.renleria.vgtime.tweet.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renleria.vgtime.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture to the size limits and re-encodes it as JPEG until it fits maxSize bytes.
 */
class ImageCompressor {

    static BitmapFactory.Options createOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * exactDecode scales the decoded bitmap down to fit maxWidth x maxHeight; otherwise only the
     * power-of-two sampling is used. Returns false when the source can't be decoded or written.
     */
    static boolean compress(String srcPath, String targetPath, long maxSize, int quality, int maxWidth, int maxHeight,
                            byte[] tempBuf, BitmapFactory.Options options, boolean exactDecode) {
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        options.inTempStorage = tempBuf;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        int limit = exactDecode ? 2 : 1;
        int sample = 1;
        while (width / sample > maxWidth * limit || height / sample > maxHeight * limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        if (exactDecode && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Lowers the quality step by step while the result is still too large.
        while (bos.size() > maxSize && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            bos.writeTo(fos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.close(fos);
        }
    }
}
