/*
 * Holds one chat message: its id, text, send time, a status flag, the sender and a display flag.
 * Being Serializable, a message can be written whole by Java serialization.
 */
package com.renleria.vgtime.bean.message;

import com.renleria.vgtime.bean.users.UserBaseBean;

import java.io.Serializable;

/**
 * A chat message; sendTime is epoch millis, showDate is set by the list.
 */
public class PrivateMessageListItemBean implements Serializable {
    private long messageId;
    private String content;
    /**
     * Epoch millis, so new Date(sendTime) gives the wall time; two sends that differ by 60000 are
     * one minute apart.
     */
    private long sendTime;
    private boolean status;
    /**
     * Defaults to false, so no date header shows above this message until a caller sets it.
     */
    private boolean showDate;
    private UserBaseBean user;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
