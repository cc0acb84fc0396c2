/*
 * Holds a user's id, username and avatar as plain fields, each returned exactly as its setter
 * stored it.
 */
package com.renleria.vgtime.bean.timeline;

/**
 * The user of a following-feed item.
 */
public class TimeLineUserBean {
    /**
     * userId reads 0 and the two strings read null when never set.
     */
    private int userId;
    private String username;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
