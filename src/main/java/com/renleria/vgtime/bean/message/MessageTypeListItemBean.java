/*
 * Describes one notification entry: who acted, their avatar, the text, pictures, the creation
 * time, the target object id and a type code. The source field holds another instance of this same
 * class. An entry can therefore point to the item it answers, and that item can point further in
 * turn.
 */
package com.renleria.vgtime.bean.message;

/**
 * A comment, mention or like notice; source is the item it answers.
 */
public class MessageTypeListItemBean {
    private int userId;
    private String author;
    private String avatar;
    private String content;
    private long createTime;
    private int objectId;
    /**
     * Boxed, so it may be null, while the int fields read 0 when unset. Unboxing a null throws
     * NullPointerException.
     */
    private Integer parentCid;
    private String pictures;
    private int type;
    /**
     * Null when the entry answers nothing, so a walk along source links ends at the first null.
     */
    private MessageTypeListItemBean source;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public Integer getParentCid() {
        return parentCid;
    }

    public void setParentCid(Integer parentCid) {
        this.parentCid = parentCid;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageTypeListItemBean getSource() {
        return source;
    }

    public void setSource(MessageTypeListItemBean source) {
        this.source = source;
    }
}
