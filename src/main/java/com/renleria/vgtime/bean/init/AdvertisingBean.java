/*
 * Describes one ad slot: id, title, target url, two picture URLs and a channel id. Being
 * Serializable, the whole object can be written by Java serialization.
 */
package com.renleria.vgtime.bean.init;

import java.io.Serializable;

/**
 * An ad: opened by url, shown with appPic (webPic for the web).
 */
public class AdvertisingBean implements Serializable {
    /**
     * id and channelId are boxed Integers, so either can be null. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String url;
    private String appPic;
    private String webPic;
    private Integer channelId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppPic() {
        return appPic;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public String getWebPic() {
        return webPic;
    }

    public void setWebPic(String webPic) {
        this.webPic = webPic;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
}
