/*
 * Pairs one private message list item with a user in a Serializable holder; serializing it also
 * writes both objects when non-null, so they must be serializable then.
 */
package com.renleria.vgtime.bean.message;

import com.renleria.vgtime.bean.users.UserBaseBean;

import java.io.Serializable;

public class MessageBaseBean implements Serializable {
    private PrivateMessageListItemBean message;
    private UserBaseBean user;

    public PrivateMessageListItemBean getMessage() {
        return message;
    }

    public void setMessage(PrivateMessageListItemBean message) {
        this.message = message;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
