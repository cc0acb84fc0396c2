/*
 * Holds one badge's name, cover, remark and publish date as plain fields, each returned as stored.
 */
package com.renleria.vgtime.bean.users;

/**
 * A badge of the user; publishDate is epoch millis.
 */
public class BadgeBean {
    private String name;
    private String cover;
    private String remark;
    /**
     * A primitive long: an unset date reads 0, the epoch itself, so a missing date looks like a
     * real one.
     */
    private long publishDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }
}
