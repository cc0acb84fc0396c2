/*
 * Holds two check-in counters and a done-today flag as plain Serializable fields, each returned as
 * stored.
 */
package com.renleria.vgtime.bean.users;

import java.io.Serializable;

/**
 * Check-in counts: days this week and consecutive days, and whether today is done.
 */
public class SignBean implements Serializable {
    private int signCount;
    private int totalCount;
    /**
     * The accessors are getIsSign and setIsSign, so a parser that follows getter and setter names
     * sees a property called isSign.
     */
    private boolean isSign;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
}
