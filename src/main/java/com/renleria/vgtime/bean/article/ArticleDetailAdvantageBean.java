package com.renleria.vgtime.bean.article;

/**
 * One merit of a reviewed game (advantageList of an article).
 */
public class ArticleDetailAdvantageBean {
    private String merit;

    public String getMerit() {
        return merit;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }
}
