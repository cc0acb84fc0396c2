package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web-link content (com.umeng.socialize.media.UMWeb); the SDK is
 * not served by any registry. Nothing is shared (ShareAction), so what it is given is not kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
