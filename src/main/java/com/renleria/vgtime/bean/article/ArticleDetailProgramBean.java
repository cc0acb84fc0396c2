/*
 * Describes a video programme placed in an article: cover, remarker text, post id, name and video
 * count. The ints read 0 and the strings null until set; it is Serializable, so it can be
 * serialized as a whole.
 */
package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * A video programme embedded in an article (vlistid placeholder).
 */
public class ArticleDetailProgramBean implements Serializable {
    private String cover;
    private String remarker;
    private int postId;
    private String name;
    /**
     * Number of videos in the programme.
     */
    private int videoCount;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRemarker() {
        return remarker;
    }

    public void setRemarker(String remarker) {
        this.remarker = remarker;
    }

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

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
