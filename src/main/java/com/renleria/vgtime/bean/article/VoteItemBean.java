/*
 * Holds one item of a vote: id, name, rate, total count and two flags, with no logic. Strings read
 * null, ints 0 and flags false until set.
 */
package com.renleria.vgtime.bean.article;

/**
 * One item of a vote; rate is a number as text, isSelect is the choice being made.
 */
public class VoteItemBean {
    private int id;
    private String name;
    /**
     * Text, so arithmetic needs parsing: "37.5" gives 37.5 from Float.parseFloat, while a null
     * rate makes that call throw.
     */
    private String rate;
    private int totalCount;
    /**
     * Kept separate from isSelect.
     */
    private boolean isVote;
    private boolean isSelect;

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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean getIsVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
