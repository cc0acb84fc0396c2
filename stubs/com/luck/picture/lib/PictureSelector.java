package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture-picker library's entry point (com.luck.picture.lib.PictureSelector); the
 * served builds are androidx and lack sizeMultiplier. The picking is left to the system picker
 * (PictureSelectionModel.forResult), and obtainMultipleResult turns its answer into file paths: a
 * content URI is copied into the app's cache, since the app reads the pictures as files. No more than
 * the last maxSelectNum pictures are kept.
 */
public class PictureSelector {
    static Context appContext;
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    /** The same picture gives the same file, so asking twice for one result copies nothing twice. */
    private static String copyToCache(Uri uri) {
        if (appContext == null) {
            return null;
        }
        String name = uri.getLastPathSegment();
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name to be had: keep the last path segment
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
        File dir = new File(appContext.getCacheDir(), "picked");
        File file = new File(dir, "IMG_" + Integer.toHexString(uri.toString().hashCode()) + "." + ext);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = appContext.getContentResolver().openInputStream(uri);
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
