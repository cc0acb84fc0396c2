/*
 * Bundles one player's rating entry: the rater, the publish time, the numeric score and the review
 * text. Each is set through its setter with no checks.
 */
package com.renleria.vgtime.bean.games;

import com.renleria.vgtime.bean.users.UserBaseBean;

/**
 * A player's score of a game; publishDate is epoch millis.
 */
public class GameScoreBean {
    private UserBaseBean user;
    /**
     * Zero when never set, which reads as the start of the epoch rather than as missing.
     */
    private long publishDate;
    private float score;
    private String content;

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
