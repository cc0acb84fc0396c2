package com.renleria.vgtime.bean;

import java.io.Serializable;

/**
 * One image by URL (cover, thumbnail or a picture of a post).
 */
public class ThumbnailBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
