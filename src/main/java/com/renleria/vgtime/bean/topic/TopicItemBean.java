/*
 * Holds one item of a subject as plain fields, returned exactly as stored, and implements
 * Serializable so a whole item can be written out and read back.
 */
package com.renleria.vgtime.bean.topic;

import java.io.Serializable;

/**
 * An item of a subject: opened by topicId and typeTagId (the detail type); createTime is epoch
 * millis.
 */
public class TopicItemBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * changing fields makes earlier serialized copies fail to read back.
     */
    private int topicId;
    private int typeTagId;
    private String title;
    private String name;
    private String cover;
    private String author;
    /**
     * A primitive long, so an unset time reads 0, which as epoch millis is the start of 1970
     * rather than a missing value.
     */
    private long createTime;
    /**
     * Kept as a String and not parsed here.
     */
    private String duration;
    private int replyNum;
    private String tagName;
    /**
     * The accessors are getIsVideo and setIsVideo, so a parser that maps getter and setter names
     * to properties sees one named isVideo; renaming them changes that name.
     */
    private boolean isVideo;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTypeTagId() {
        return typeTagId;
    }

    public void setTypeTagId(int typeTagId) {
        this.typeTagId = typeTagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
