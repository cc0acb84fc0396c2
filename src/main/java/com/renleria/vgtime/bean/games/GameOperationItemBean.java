package com.renleria.vgtime.bean.games;

/**
 * One row of an operation guide: name and value.
 */
public class GameOperationItemBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
