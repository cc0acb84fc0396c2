package com.luck.picture.lib.config;

/**
 * Stand-in for the picture-picker library's media types (com.luck.picture.lib.config.PictureMimeType);
 * the library is served only with another API (androidx, no sizeMultiplier). Only images are picked.
 */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
