/*
 * Holds a player's trophy progress for one game: a sync flag, total and owned counts, two time
 * strings and the trophy groups. Each group is a PsnGameMedalListItemBean that holds its own list
 * of single trophies.
 */
package com.renleria.vgtime.bean.games;

import java.util.List;

/**
 * The trophies of a PSN game in groups; isFinish 0 means still syncing.
 */
public class PsnGameMedalBean {
    /**
     * Kept as an int, so checks should compare it against 0 explicitly rather than treat it as a
     * boolean.
     */
    private int isFinish;
    private int medalcount;
    private int mymedalcount;
    /**
     * Both times stay strings in whatever format was supplied; nothing here parses them.
     */
    private String firstTime;
    private String lastTime;
    private List<PsnGameMedalListItemBean> dlcMedalList;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getMedalcount() {
        return medalcount;
    }

    public void setMedalcount(int medalcount) {
        this.medalcount = medalcount;
    }

    public int getMymedalcount() {
        return mymedalcount;
    }

    public void setMymedalcount(int mymedalcount) {
        this.mymedalcount = mymedalcount;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public List<PsnGameMedalListItemBean> getDlcMedalList() {
        return dlcMedalList;
    }

    public void setDlcMedalList(List<PsnGameMedalListItemBean> dlcMedalList) {
        this.dlcMedalList = dlcMedalList;
    }
}
