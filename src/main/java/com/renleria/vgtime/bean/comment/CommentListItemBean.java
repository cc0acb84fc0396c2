/*
 * Holds one comment or reply as plain fields with getters and setters and no logic. Until set, the
 * ints read 0, the flags false, createTime 0 and the strings null. Ids of the comment, its object,
 * its user and the level above it are all int.
 */
package com.renleria.vgtime.bean.comment;

/**
 * A comment or a reply: pictures is a comma-separated URL list, createTime is epoch millis.
 */
public class CommentListItemBean {
    private int id;
    private int objectId;
    private int type;
    private int userId;
    private String author;
    private String avatar;
    private String content;
    /**
     * Needs a long: epoch millis such as 1,500,000,000,000 exceed the int maximum of
     * 2,147,483,647.
     */
    private long createTime;
    /**
     * Null until set; splitting "a,b" on commas gives two URLs, but split on a null value throws
     * NullPointerException, so check first.
     */
    private String pictures;
    private int replyNum;
    private int assistNum;
    private int exileNum;
    /**
     * isLike and isUnlike are separate booleans, so nothing here stops both from being true.
     */
    private boolean isLike;
    private boolean isUnlike;
    private String parentAuthor;
    private int upperLevelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Raw millis; turning them into local time is up to the caller.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getAssistNum() {
        return assistNum;
    }

    public void setAssistNum(int assistNum) {
        this.assistNum = assistNum;
    }

    public int getExileNum() {
        return exileNum;
    }

    public void setExileNum(int exileNum) {
        this.exileNum = exileNum;
    }

    /**
     * Named getIsLike, not isLike, so callers use this form.
     */
    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsUnlike() {
        return isUnlike;
    }

    public void setIsUnlike(boolean isUnlike) {
        this.isUnlike = isUnlike;
    }

    public String getParentAuthor() {
        return parentAuthor;
    }

    public void setParentAuthor(String parentAuthor) {
        this.parentAuthor = parentAuthor;
    }

    /**
     * An int like the other ids; 0 until it is set.
     */
    public int getUpperLevelId() {
        return upperLevelId;
    }

    public void setUpperLevelId(int upperLevelId) {
        this.upperLevelId = upperLevelId;
    }
}
