/*
 * Carries a single url string through a getter and a setter; null until set.
 */
package com.renleria.vgtime.bean.timeline;

public class TimeLineImageBean {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
