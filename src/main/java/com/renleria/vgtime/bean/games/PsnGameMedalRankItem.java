/*
 * Holds one row of a game's trophy ranking: a PSN id, its link, an avatar URL and the linked site
 * user.
 */
package com.renleria.vgtime.bean.games;

import com.renleria.vgtime.bean.users.UserBaseBean;

/**
 * A row of a game's trophy ranking.
 */
public class PsnGameMedalRankItem {
    private String psnId;
    private String psnUrl;
    private String avatar;
    /**
     * Null when never set; in that case only the three PSN strings describe the row.
     */
    private UserBaseBean user;

    public String getPsnId() {
        return psnId;
    }

    public void setPsnId(String psnId) {
        this.psnId = psnId;
    }

    public String getPsnUrl() {
        return psnUrl;
    }

    public void setPsnUrl(String psnUrl) {
        this.psnUrl = psnUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
