/*
 * Holds a push setting's id, name and on flag, which can be filled field by field through the
 * setters or all at once through the three-argument constructor.
 */
package com.renleria.vgtime.bean.users;

/**
 * A push setting: its id, name and whether it is on.
 */
public class UserPushSettingItemBean {
    private int id;
    private String name;
    private boolean status;

    /**
     * Leaves id 0, name null and status false until the setters run.
     */
    public UserPushSettingItemBean() {
    }

    public UserPushSettingItemBean(int id, String name, boolean status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
