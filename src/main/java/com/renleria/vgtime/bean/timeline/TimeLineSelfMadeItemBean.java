/*
 * Flattens post, author, game and review data into one row object whose fields are all stored and
 * returned as given, with nothing derived. The source field has this same type, so one row can
 * carry another row nested inside it; code that walks getSource repeatedly stops only when it
 * reaches null.
 */
package com.renleria.vgtime.bean.timeline;

/**
 * One row of the timeline list, built from the other timeline beans; source is the item the row
 * answers.
 */
public class TimeLineSelfMadeItemBean {
    /**
     * The list screen reads this value and opens the detail page with postId and postType only for
     * 1001, 1002, 1003 and 1005; rows with other values do nothing when tapped.
     */
    private int timeLineType;
    private int postId;
    private int postType;
    /**
     * Boxed Long, null until set.
     */
    private Long publishTime;
    private int userId;
    private String userName;
    private String userAvatar;
    private String title;
    private String content;
    /**
     * One String rather than a list; this class does no splitting of it.
     */
    private String imageList;
    /**
     * A boxed Integer that can be null, unlike the other numeric fields, which read 0 when unset.
     */
    private Integer replyNum;
    private int gameId;
    private String gameName;
    private String gamePlatform;
    private String gameCover;
    /**
     * gameMarkType and gameScore are primitive ints, so a row without a review reads 0; copying a
     * null score from TimeLineGameCommentBean into gameScore needs a null check first, or unboxing
     * throws.
     */
    private int gameMarkType;
    private int gameScore;
    private float gameAvgScore;
    /**
     * Null means no nested row. Setting a row as its own source, directly or through a longer
     * loop, makes a chain that never reaches null.
     */
    private TimeLineSelfMadeItemBean source;

    public int getTimeLineType() {
        return timeLineType;
    }

    public void setTimeLineType(int timeLineType) {
        this.timeLineType = timeLineType;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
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

    public String getGamePlatform() {
        return gamePlatform;
    }

    public void setGamePlatform(String gamePlatform) {
        this.gamePlatform = gamePlatform;
    }

    public String getGameCover() {
        return gameCover;
    }

    public void setGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public int getGameMarkType() {
        return gameMarkType;
    }

    public void setGameMarkType(int gameMarkType) {
        this.gameMarkType = gameMarkType;
    }

    public int getGameScore() {
        return gameScore;
    }

    public void setGameScore(int gameScore) {
        this.gameScore = gameScore;
    }

    public float getGameAvgScore() {
        return gameAvgScore;
    }

    public void setGameAvgScore(float gameAvgScore) {
        this.gameAvgScore = gameAvgScore;
    }

    public TimeLineSelfMadeItemBean getSource() {
        return source;
    }

    public void setSource(TimeLineSelfMadeItemBean source) {
        this.source = source;
    }
}
