package com.luck.picture.lib.config;

/**
 * Stand-in for the picture-picker library's constants (com.luck.picture.lib.config.PictureConfig);
 * the library is served only with another API (androidx, no sizeMultiplier).
 */
public final class PictureConfig {
    public static final int MULTIPLE = 2;
}
