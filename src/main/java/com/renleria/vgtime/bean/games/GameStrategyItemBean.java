/*
 * Keeps the two integers and the title of one article entry. Both integers default to 0 when never
 * set, and callers cannot tell that apart from a real 0.
 */
package com.renleria.vgtime.bean.games;

/**
 * One strategy article: opened by postId and detailType.
 */
public class GameStrategyItemBean {
    private int postId;
    private int detailType;
    private String title;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
