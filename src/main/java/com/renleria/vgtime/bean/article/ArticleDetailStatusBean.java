/*
 * Holds the viewer's state for one article as four plain values with no logic. The booleans read
 * false, and commentNum and relation read 0, until they are set.
 */
package com.renleria.vgtime.bean.article;

/**
 * The viewer's state of an article: comment count, liked, favourited and the relation to the
 * author.
 */
public class ArticleDetailStatusBean {
    private int commentNum;
    private boolean isLiked;
    private boolean isFavorited;
    /**
     * Kept as a raw int; its codes are not given meaning here.
     */
    private int relation;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Named getIsLiked, not isLiked, so callers use this form.
     */
    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
