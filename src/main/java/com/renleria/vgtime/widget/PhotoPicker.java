/*
 * Launches the camera or the gallery from an activity to get a photo. takePhoto creates a
 * timestamped JPEG file under PORTRAIT_DIR, passes its URI to a camera app as the capture output
 * and starts that app with REQUEST_CAMERA. The caller's result handling then reads that file
 * through getImageFile. pickPhoto starts a gallery pick with REQUEST_PICTURE and leaves imageFile
 * unchanged.
 */
package com.renleria.vgtime.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PhotoPicker {
    private File imageFile;
    private Activity activity;

    public static final int REQUEST_CAMERA = 1000;
    public static final int REQUEST_PICTURE = 2000;
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/VGtime/Portrait/";

    public PhotoPicker(Activity act) {
        activity = act;
    }

    public void takePhoto() {
        try {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(PORTRAIT_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each call replaces imageFile, so getImageFile returns only the latest capture
            // target. The name is the current epoch milliseconds plus .jpg.
            imageFile = new File(dir, String.valueOf(System.currentTimeMillis()).concat(".jpg"));
            Logs.loge("goCamera", imageFile.getAbsolutePath() + "");
            Uri imageUri;
            // From API 24, passing a file URI to another app throws. A FileProvider content URI
            // under this authority is used there instead.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(activity, "com.renleria.vgtime.provider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

            try {
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfoList.size() == 0) {
                    Utils.toastShow(activity, "没有合适的相机应用程序");
                } else {
                    // Write permission on the URI goes to every package that can handle the
                    // intent, because the system may resolve the capture to any of them.
                    for (Iterator<ResolveInfo> resInfoIterator = resInfoList.iterator(); resInfoIterator.hasNext(); ) {
                        ResolveInfo resolveInfo = resInfoIterator.next();
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                }
            } catch (ActivityNotFoundException e) {
                Utils.toastShow(activity, "没有合适的相机应用程序");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getImageFile() {
        return imageFile;
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICTURE);
    }
}
