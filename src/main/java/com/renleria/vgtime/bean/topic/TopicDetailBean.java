/*
 * Carries a complete reply on its own, with the status code and message next to the subject header
 * and its list of items, so callers read retcode from this object directly; the nested Subject
 * holds the header's name, cover, remark and showLive value.
 */
package com.renleria.vgtime.bean.topic;

import java.util.List;

/**
 * The reply of a subject page: the subject and its items (parsed without ServerBaseBean).
 */
public class TopicDetailBean {
    /**
     * Reads 0 when the reply sets no code.
     */
    private int retcode;
    private String message;
    /**
     * Null until set.
     */
    private Subject subject;
    /**
     * Null until set, so check it before iterating.
     */
    private List<TopicItemBean> data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public List<TopicItemBean> getData() {
        return data;
    }

    public void setData(List<TopicItemBean> data) {
        this.data = data;
    }

    /**
     * The subject; showLive 1 shows its programmes.
     */
    public static class Subject {
        private String name;
        private String cover;
        private String remark;
        /**
         * A primitive int, so an absent value reads 0, which is not the value 1 named above.
         */
        private int showLive;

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

        public int getShowLive() {
            return showLive;
        }

        public void setShowLive(int showLive) {
            this.showLive = showLive;
        }
    }
}
