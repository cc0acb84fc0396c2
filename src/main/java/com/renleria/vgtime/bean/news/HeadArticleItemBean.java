/*
 * Carries one banner entry: id, title, cover image, an integer type and a url. All are plain
 * fields, set by setters without checks.
 */
package com.renleria.vgtime.bean.news;

/**
 * A banner item of the news page.
 */
public class HeadArticleItemBean {
    private int id;
    private String title;
    private String cover;
    /**
     * Stays 0 when never set, the same as a real type 0.
     */
    private int type;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
