/*
 * Groups an id, an int objectType, a content bean, a remarker bean, a TimeLineUserBean and a
 * createTime string, each with a plain getter and setter. The class is not Serializable, and its
 * fields have package access, so code in this package can set them without the setters.
 */
package com.renleria.vgtime.bean.timeline;

public class TimeLineFollowBean {
    int id;
    int objectType;
    TimeLineFollowContentBean content;
    TimeLineGameCommentBean remarker;
    TimeLineUserBean u;
    /**
     * A String here, whereas TimeLineBaseBean keeps its publishDate as a Long.
     */
    String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public TimeLineFollowContentBean getContent() {
        return content;
    }

    public void setContent(TimeLineFollowContentBean content) {
        this.content = content;
    }

    public TimeLineGameCommentBean getRemarker() {
        return remarker;
    }

    public void setRemarker(TimeLineGameCommentBean remarker) {
        this.remarker = remarker;
    }

    public TimeLineUserBean getU() {
        return u;
    }

    public void setU(TimeLineUserBean u) {
        this.u = u;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
