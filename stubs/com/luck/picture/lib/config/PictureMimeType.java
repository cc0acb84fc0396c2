package com.luck.picture.lib.config;

/**
 * Stand-in for the picture-picker library's media types (com.luck.picture.lib.config.PictureMimeType);
 * the library is served only with another API (androidx, no sizeMultiplier). Only images are picked,
 * so PictureSelector.openGallery does not read the type.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
