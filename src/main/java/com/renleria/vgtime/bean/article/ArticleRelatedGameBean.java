/*
 * Describes one game linked to an article: score, id, name, platform and cover. The strings read
 * null and the numbers 0 until set.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * A game related to an article; score runs from 0 to 10.
 */
public class ArticleRelatedGameBean implements Serializable {
    /**
     * Stored as float, so some scores are inexact: 8.5 reads back exactly, while 8.7 becomes
     * 8.699999809 when widened to double, so format it before display.
     */
    private float score;
    private int id;
    private String name;
    private String platform;
    private String cover;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
