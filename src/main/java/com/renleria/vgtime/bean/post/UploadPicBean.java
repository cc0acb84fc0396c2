package com.renleria.vgtime.bean.post;

/**
 * The reply of an image upload: its URL and size.
 */
public class UploadPicBean {
    private String url;
    private String size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
