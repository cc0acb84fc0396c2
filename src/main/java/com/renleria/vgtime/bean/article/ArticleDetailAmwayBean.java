package com.renleria.vgtime.bean.article;

import java.util.List;

/**
 * The recommend vote block of an article: its name, whether the user has voted, and the two
 * options (type 1 and 2) with their counts.
 */
public class ArticleDetailAmwayBean {
    private List<ArticleDetailAmwayItemBean> items;
    private boolean isVote;
    private String name;

    public List<ArticleDetailAmwayItemBean> getItems() {
        return items;
    }

    public void setItems(List<ArticleDetailAmwayItemBean> items) {
        this.items = items;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
