/*
 * Holds one tipper of a post: user id, name, avatar URL and the message left with the tip. Each is
 * a plain field set without checks.
 */
package com.renleria.vgtime.bean.pay;

/**
 * A tipper of a post.
 */
public class PaymentItemBean {
    /**
     * Reads 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int sendUserId;
    private String sendUserName;
    private String sendUserAvatar;
    private String message;

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
