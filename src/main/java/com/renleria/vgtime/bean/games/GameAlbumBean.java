/*
 * Keeps one screenshot entry as a plain pair of strings; both stay null until set, and neither
 * setter checks its input.
 */
package com.renleria.vgtime.bean.games;

/**
 * A screenshot of a game.
 */
public class GameAlbumBean {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
