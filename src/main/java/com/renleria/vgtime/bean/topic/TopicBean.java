/*
 * Pairs a name with a list of TopicItemBean entries and marks itself Serializable; writing an
 * instance out works only if the list object stored here is itself serializable.
 */
package com.renleria.vgtime.bean.topic;

import java.io.Serializable;
import java.util.List;

/**
 * A named list of subjects inside the timeline.
 */
public class TopicBean implements Serializable {
    private String name;
    private List<TopicItemBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopicItemBean> getList() {
        return list;
    }

    public void setList(List<TopicItemBean> list) {
        this.list = list;
    }
}
