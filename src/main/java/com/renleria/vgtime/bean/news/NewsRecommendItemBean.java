/*
 * Holds one row of the news feed in a single shape for every kind of row. Article fields, a
 * subjects list and an advertising object sit side by side, and each row fills only the ones it
 * uses. Unused fields keep their defaults: null for objects, 0 for numbers and false for isVideo.
 */
package com.renleria.vgtime.bean.news;

import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.topic.TopicItemBean;

import java.util.List;

/**
 * A row of the news list: an article, a row of subjects, or an ad (typeId 10086).
 */
public class NewsRecommendItemBean {
    private int topicId;
    private int typeId;
    private String title;
    private String cover;
    private String author;
    private String avatar;
    /**
     * A long, unlike the int ids, so values beyond Integer.MAX_VALUE fit without overflow.
     */
    private long pubTime;
    private int replyNum;
    /**
     * Score is text, not a number; parse it before any comparison, and expect
     * NumberFormatException on non-numeric text.
     */
    private String score;
    private String tagName;
    private boolean isVideo;
    /**
     * Held by reference, so edits through the returned list change this row.
     */
    private List<TopicItemBean> subjects;
    /**
     * Null unless set, so getAdvertising() on rows of other kinds must be checked before use.
     */
    private AdvertisingBean advertising;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public List<TopicItemBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TopicItemBean> subjects) {
        this.subjects = subjects;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdvertisingBean advertising) {
        this.advertising = advertising;
    }
}
