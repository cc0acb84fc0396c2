package com.renleria.vgtime.bean.games;

import java.io.Serializable;

/**
 * The user's mark on a game: operation (1 want, 2 played, 3 completed, 4 playing), score
 * 0 to 10 and comment.
 */
public class GameActionBean implements Serializable {
    private int operation;
    private float score;
    private String comment;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
