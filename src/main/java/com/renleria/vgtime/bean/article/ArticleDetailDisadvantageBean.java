package com.renleria.vgtime.bean.article;

/**
 * One defect of a reviewed game (disadvantageList of an article).
 */
public class ArticleDetailDisadvantageBean {
    private String defect;

    public String getDefect() {
        return defect;
    }

    public void setDefect(String defect) {
        this.defect = defect;
    }
}
