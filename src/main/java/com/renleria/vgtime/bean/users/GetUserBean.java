/*
 * Adds a SignBean and an isModify flag to the UserBaseBean user record; plain accessors store and
 * return them unchanged, defaulting to null and false.
 */
package com.renleria.vgtime.bean.users;

public class GetUserBean extends UserBaseBean {
    SignBean sign;
    boolean isModify;

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public boolean getIsModify() {
        return isModify;
    }

    public void setIsModify(boolean isModify) {
        this.isModify = isModify;
    }
}
