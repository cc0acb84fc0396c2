/*
 * Carries a check-in reply on its own: a status code and message beside a SignBean payload, which
 * is null until set, so check data before reading the counts.
 */
package com.renleria.vgtime.bean.users;

/**
 * The reply of the daily check-in (parsed without ServerBaseBean).
 */
public class SignBaseBean {
    private int retcode;
    private String message;
    private SignBean data;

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

    public SignBean getData() {
        return data;
    }

    public void setData(SignBean data) {
        this.data = data;
    }
}
