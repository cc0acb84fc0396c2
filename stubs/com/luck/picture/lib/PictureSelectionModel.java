package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Stand-in for the picture-picker library's options (com.luck.picture.lib.PictureSelectionModel);
 * the served builds are androidx and lack sizeMultiplier. forResult opens the system picker for
 * images (several at once in MULTIPLE mode). The system picker has no theme, grid, preview, camera,
 * compression or sound options, so those are taken and not used.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = Integer.MAX_VALUE;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.maxSelectNum = maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
