/*
 * Holds one post with the same fields as TimeLineCommonBean, minus the nested source and plus a
 * reply count. Every number here is boxed.
 */
package com.renleria.vgtime.bean.timeline;

/**
 * A post of the elite tab; the numbers may be missing.
 */
public class TimeLineEliteBean {
    /**
     * Each boxed field may be null. Unboxing one into an int or long, as in int n = getReplyNum(),
     * throws NullPointerException, so test for null first.
     */
    private Integer id;
    private Integer type;
    private Integer userId;
    private String author;
    private String avatar;
    private Long createTime;
    private String title;
    private String remark;
    /**
     * One string of picture URLs as set; nothing here splits or checks it.
     */
    private String shortPicture;
    /**
     * A null count means no number was given, which is not the same as 0 replies; show it only
     * after a null test.
     */
    private Integer replyNum;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShortPicture() {
        return shortPicture;
    }

    public void setShortPicture(String shortPicture) {
        this.shortPicture = shortPicture;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }
}
