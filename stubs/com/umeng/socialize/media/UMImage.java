package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's image content (com.umeng.socialize.media.UMImage); the SDK is
 * not served by any registry. It only holds what it is given.
 */
public class UMImage {
    public enum CompressStyle {QUALITY}

    public CompressStyle compressStyle;
    private final String imageUrl;
    private UMImage thumb;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
