package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web-link content (com.umeng.socialize.media.UMWeb); the SDK is
 * not served by any registry. It only holds what it is given.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
