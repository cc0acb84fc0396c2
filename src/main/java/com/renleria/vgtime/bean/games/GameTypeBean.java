/*
 * Carries one filter category as an id, a display name and a selection flag. Either the
 * three-argument constructor fills all three, or the empty constructor is followed by the setters.
 * Being Serializable, the whole object can be written by Java serialization.
 */
package com.renleria.vgtime.bean.games;

import java.io.Serializable;

/**
 * A game category of the list filter; stored with the selection as a preference string.
 */
public class GameTypeBean implements Serializable {
    private int id;
    private String name;
    /**
     * False unless set, so a category built with the empty constructor starts unselected.
     */
    private boolean isSelected;

    public GameTypeBean() {
    }

    public GameTypeBean(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
