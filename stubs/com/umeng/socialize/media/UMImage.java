package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's image content (com.umeng.socialize.media.UMImage); the SDK is
 * not served by any registry. Nothing is shared (ShareAction), so what it is given is not kept.
 */
public class UMImage {
    public enum CompressStyle {QUALITY}

    public CompressStyle compressStyle;

    public UMImage(Context context, String imageUrl) {
    }

    public void setThumb(UMImage thumb) {
    }
}
