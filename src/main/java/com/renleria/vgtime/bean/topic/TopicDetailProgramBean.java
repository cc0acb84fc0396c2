/*
 * Carries a schedule reply by itself: the status code, message, a schedule name and the list of
 * TopicDetailProgramItemBean entries, each stored and returned as given.
 */
package com.renleria.vgtime.bean.topic;

import java.util.List;

/**
 * The reply of a programme schedule (parsed without ServerBaseBean).
 */
public class TopicDetailProgramBean {
    /**
     * Reads 0 when the reply sets no code.
     */
    private int retcode;
    private String message;
    private String name;
    /**
     * Null until set, so check it before iterating.
     */
    private List<TopicDetailProgramItemBean> data;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopicDetailProgramItemBean> getData() {
        return data;
    }

    public void setData(List<TopicDetailProgramItemBean> data) {
        this.data = data;
    }
}
