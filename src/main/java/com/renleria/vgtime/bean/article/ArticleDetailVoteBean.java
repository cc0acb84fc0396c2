/*
 * Describes a vote placed in an article by post id, name and the number of users. Until set, the
 * ints read 0 and name reads null; instances can be serialized.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * A vote embedded in an article (voteid placeholder).
 */
public class ArticleDetailVoteBean implements Serializable {
    private int postId;
    private String name;
    /**
     * Count of users; an int, so it is always a whole number.
     */
    private int userCount;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
