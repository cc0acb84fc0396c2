/*
 * Holds one vote and its items with no logic of its own. The int fields read 0, the booleans
 * false, and title, remark, tips, intervals and itemList null until set. intervals is boxed so
 * that null stays apart from 0. The getters use the getIs form for the booleans.
 */
package com.renleria.vgtime.bean.article;

import java.util.List;

/**
 * A vote with its items: isMult allows several choices up to maximum, isexpired closes it and
 * intervals is null when the vote has no interval.
 */
public class VoteBean {
    private int id;
    private String title;
    private String remark;
    private String tips;
    private boolean isVote;
    private boolean isMult;
    /**
     * Upper bound on choices; 0 until the setter runs.
     */
    private int maximum;
    /**
     * Boxed Integer: assigning a null getIntervals() to an int throws NullPointerException, so
     * check for null first.
     */
    private Integer intervals;
    private boolean isexpired;
    /**
     * Null until set, so iterating getItemList() needs a null check.
     */
    private List<VoteItemBean> itemList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean getIsVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public boolean getIsMult() {
        return isMult;
    }

    public void setIsMult(boolean isMult) {
        this.isMult = isMult;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    /**
     * Returns the same reference, possibly null.
     */
    public Integer getIntervals() {
        return intervals;
    }

    public void setIntervals(Integer intervals) {
        this.intervals = intervals;
    }

    public boolean getIsexpired() {
        return isexpired;
    }

    public void setIsexpired(boolean isexpired) {
        this.isexpired = isexpired;
    }

    public List<VoteItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<VoteItemBean> itemList) {
        this.itemList = itemList;
    }
}
