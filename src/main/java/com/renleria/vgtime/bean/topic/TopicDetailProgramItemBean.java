/*
 * Holds one schedule entry as plain fields: the same topicId and typeTagId pair that TopicItemBean
 * carries, plus title, cover and remark for display, each returned as stored.
 */
package com.renleria.vgtime.bean.topic;

/**
 * A programme of the schedule.
 */
public class TopicDetailProgramItemBean {
    /**
     * Both ids are primitive ints and read 0 when never set, so a 0 may mean the field was
     * missing.
     */
    private int topicId;
    private int typeTagId;
    private String title;
    private String cover;
    private String remark;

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
}
