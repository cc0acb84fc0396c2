/*
 * Holds one page chip of a paged article. The no-argument constructor leaves index 0 and isPressed
 * false; the other sets both at once.
 */
package com.renleria.vgtime.bean.article;

/**
 * A page chip of a paged article; isPressed marks the page shown.
 */
public class ArticleDetailIndexBean {
    private int index;
    private boolean isPressed;

    public ArticleDetailIndexBean() {
    }

    public ArticleDetailIndexBean(int index, boolean isPressed) {
        this.index = index;
        this.isPressed = isPressed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Named getIsPressed, not isPressed, so callers use this form.
     */
    public boolean getIsPressed() {
        return isPressed;
    }

    public void setIsPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }
}
