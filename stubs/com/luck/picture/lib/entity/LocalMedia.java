package com.luck.picture.lib.entity;

/**
 * Stand-in for the picture-picker library's picked item (com.luck.picture.lib.entity.LocalMedia);
 * the library is served only with another API (androidx, no sizeMultiplier). The file path of one
 * picked image.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
