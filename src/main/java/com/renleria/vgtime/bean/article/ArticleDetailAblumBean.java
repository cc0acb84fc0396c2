/*
 * Holds the post id, cover and picture count of an album inside an article. Until set, the ints
 * read 0 and cover reads null, so readers should check cover before loading it.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * An album embedded in an article (ablumid placeholder).
 */
public class ArticleDetailAblumBean implements Serializable {
    /**
     * Id of the post the album belongs to.
     */
    private int postId;
    private String cover;
    private int imgCount;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
