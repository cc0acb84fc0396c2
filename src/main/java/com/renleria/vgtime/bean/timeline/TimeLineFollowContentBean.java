/*
 * Holds one piece of followed content as plain fields, each with a getter and setter, plus a
 * nested Source object for a second item it points to; nothing is computed or checked, so every
 * getter returns what its setter last stored, or the Java default if it was never set.
 */
package com.renleria.vgtime.bean.timeline;

import com.renleria.vgtime.bean.ThumbnailBean;

import java.util.List;

/**
 * The content of a following-feed item.
 */
public class TimeLineFollowContentBean {
    private int objectId;
    private int objectType;
    /**
     * Boxed Long, so it reads null until set; unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long createTime;
    private String title;
    private String remarker;
    /**
     * The setter keeps the list reference it is given, so later changes to that list show through
     * here.
     */
    private List<ThumbnailBean> cover;
    /**
     * Null until set, so check it before reading its fields.
     */
    private Source source;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarker() {
        return remarker;
    }

    public void setRemarker(String remarker) {
        this.remarker = remarker;
    }

    public List<ThumbnailBean> getCover() {
        return cover;
    }

    public void setCover(List<ThumbnailBean> cover) {
        this.cover = cover;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * The item the content answers; null when none.
     */
    public static class Source {
        /**
         * Both ints read 0 when never set, like the outer ids.
         */
        private int objectId;
        private int objectType;
        private String title;

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
