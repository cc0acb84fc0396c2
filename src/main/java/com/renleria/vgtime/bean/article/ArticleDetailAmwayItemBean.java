package com.renleria.vgtime.bean.article;

/**
 * One option of the recommend vote: type 1 or 2, its votes, its share as a percent text and
 * whether the user chose it.
 */
public class ArticleDetailAmwayItemBean {
    private int type;
    private int num;
    private String numRate;
    private boolean isVote;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getNumRate() {
        return numRate;
    }

    public void setNumRate(String numRate) {
        this.numRate = numRate;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }
}
