/*
 * Holds one game's details as plain fields, each with a getter and a setter, so every value is set
 * from outside and read back unchanged. It links to a TimeLineBaseBean through review, and
 * TimeLineBaseBean links back here through game and relatedGame, so the two types can nest inside
 * each other. Instances are Serializable, so serializing one also writes out review, thumbnail and
 * action whenever they are non-null, and those objects must then be serializable.
 */
package com.renleria.vgtime.bean.games;

import com.renleria.vgtime.bean.ThumbnailBean;
import com.renleria.vgtime.bean.timeline.TimeLineBaseBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized earlier no longer read back.
 */
public class GameBaseBean implements Serializable {
    private int gameId;
    private String title;
    /**
     * The platform display text and the platform id string sit in separate fields, and nothing
     * here keeps the two in step.
     */
    private String platformsText;
    private String platformsId;
    /**
     * Held as a float, so a score set from a decimal value can carry rounding error; it reads 0
     * until set.
     */
    private float score;
    private String introduction;
    private String publishDate;
    private String typesText;
    private String typesId;
    /**
     * The counts are primitive ints, so a count that was never set reads 0 rather than null, and
     * an absent count cannot be told apart from a real zero.
     */
    private int imageCount;
    private int shortPostCount;
    private int longPostCount;
    private int scoreCount;
    /**
     * Null when no review was set, unlike the int counts that default to 0, so readers must check
     * it before calling into it.
     */
    private TimeLineBaseBean review;
    private int strategyCount;
    private ThumbnailBean thumbnail;
    private int questionCount;
    private String shareUrl;
    private String distributor;
    /**
     * The getter is isOnSale and the setter is setIsOnSale, so any code that finds accessors by
     * name must use those exact names.
     */
    private boolean isOnSale;
    private GameActionBean action;
    /**
     * Read through isHasPsnGame, and false until set.
     */
    private boolean hasPsnGame;

    public boolean isHasPsnGame() {
        return hasPsnGame;
    }

    public void setHasPsnGame(boolean hasPsnGame) {
        this.hasPsnGame = hasPsnGame;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatformsText() {
        return platformsText;
    }

    public void setPlatformsText(String platformsText) {
        this.platformsText = platformsText;
    }

    public String getPlatformsId() {
        return platformsId;
    }

    public void setPlatformsId(String platformsId) {
        this.platformsId = platformsId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTypesText() {
        return typesText;
    }

    public void setTypesText(String typesText) {
        this.typesText = typesText;
    }

    public String getTypesId() {
        return typesId;
    }

    public void setTypesId(String typesId) {
        this.typesId = typesId;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getShortPostCount() {
        return shortPostCount;
    }

    public void setShortPostCount(int shortPostCount) {
        this.shortPostCount = shortPostCount;
    }

    public int getLongPostCount() {
        return longPostCount;
    }

    public void setLongPostCount(int longPostCount) {
        this.longPostCount = longPostCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public TimeLineBaseBean getReview() {
        return review;
    }

    public void setReview(TimeLineBaseBean review) {
        this.review = review;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public void setStrategyCount(int strategyCount) {
        this.strategyCount = strategyCount;
    }

    public ThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public boolean isOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(boolean onSale) {
        isOnSale = onSale;
    }

    public GameActionBean getAction() {
        return action;
    }

    public void setAction(GameActionBean action) {
        this.action = action;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
