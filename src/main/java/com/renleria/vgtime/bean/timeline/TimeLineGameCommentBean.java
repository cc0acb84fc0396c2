/*
 * Holds one user's review of a game as plain fields: who wrote it, the text, which game and
 * platform, and the type, score and average attached to it; each setter only stores its argument
 * and each getter returns it.
 */
package com.renleria.vgtime.bean.timeline;

/**
 * A game review: the reviewer's mark (type, score) on a game.
 */
public class TimeLineGameCommentBean {
    /**
     * Primitive ids read 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int id;
    private int userId;
    private String userName;
    private String avatar;
    private String content;
    private int gameId;
    private String gameName;
    private String cover;
    private String platform;
    /**
     * A primitive int, so an absent value reads 0.
     */
    private int type;
    /**
     * Unlike type and avgScore, score is a boxed Integer that stays null when absent; unboxing it
     * into an int without a null check throws NullPointerException.
     */
    private Integer score;
    /**
     * Stored as given, with no rounding here.
     */
    private float avgScore;
    /**
     * Boxed Long, null until set.
     */
    private Long createdTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }
}
