/*
 * Carries one startPicture string through a getter and a setter; null until set.
 */
package com.renleria.vgtime.bean.init;

public class StartPicBean {
    String startPicture;

    public String getStartPicture() {
        return startPicture;
    }

    public void setStartPicture(String startPicture) {
        this.startPicture = startPicture;
    }
}
