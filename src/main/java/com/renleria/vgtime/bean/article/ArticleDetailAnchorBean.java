/*
 * Describes one entry of an article's contents with its page, number and title. Until the setters
 * run, page and num read 0 and title reads null.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * A contents entry of an article: its page, number and title.
 */
public class ArticleDetailAnchorBean implements Serializable {
    /**
     * Page the entry is on.
     */
    private int page;
    private int num;
    private String title;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
