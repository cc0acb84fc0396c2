/*
 * Describes a single trophy by name, remarker text, image URL, integer type and the getTime
 * string, each a plain field with a setter.
 */
package com.renleria.vgtime.bean.games;

/**
 * One trophy; also used with only a name as a group header.
 */
public class PsnGameMedalListItemValueItemBean {
    private String name;
    private String remarker;
    private String url;
    /**
     * In a header row only name is set, so type stays 0 and the other strings stay null. Code that
     * draws rows must handle that shape.
     */
    private int type;
    private String getTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarker() {
        return remarker;
    }

    public void setRemarker(String remarker) {
        this.remarker = remarker;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }
}
