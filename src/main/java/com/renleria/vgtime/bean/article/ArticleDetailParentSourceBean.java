/*
 * Describes the post an article belongs to: its id, a detail type, its title and its comment
 * count. The int fields read 0 and title reads null until set; it is Serializable, so it can go
 * through Java serialization.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * The post an article belongs to.
 */
public class ArticleDetailParentSourceBean implements Serializable {
    private int postId;
    /**
     * Kept as a raw int; this class gives its values no meaning.
     */
    private int detailType;
    private String title;
    private int commentNum;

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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
