/*
 * Holds one subscribable item's id, name, cover and remark as plain fields; every getter returns
 * what its setter last stored, with no checks or conversion.
 */
package com.renleria.vgtime.bean.topic;

/**
 * A subject one can subscribe to.
 */
public class SubscriptionItemBean {
    /**
     * Reads 0 when never set.
     */
    private int id;
    private String name;
    private String cover;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
