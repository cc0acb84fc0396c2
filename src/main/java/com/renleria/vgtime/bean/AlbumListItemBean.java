package com.renleria.vgtime.bean;

/**
 * One picture of an album shown by ImageViewPagerActivity.
 */
public class AlbumListItemBean {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
