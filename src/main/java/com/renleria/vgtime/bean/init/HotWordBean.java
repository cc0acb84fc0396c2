/*
 * Carries one keyword string through a getter and a setter; it is Serializable and the keyword is
 * null until set.
 */
package com.renleria.vgtime.bean.init;

import java.io.Serializable;

public class HotWordBean implements Serializable {
    String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
