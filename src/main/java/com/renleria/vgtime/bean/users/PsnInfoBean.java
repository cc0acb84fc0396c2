/*
 * Holds one user's PSN profile data: trophy counts, rankings, completion figures, avatar and
 * profile links, and binding and review states. Nothing here computes or validates anything; each
 * getter returns its field as last set, and each setter overwrites it without checks. The trophy
 * and ranking statistics are all Strings, so any arithmetic or numeric comparison needs parsing by
 * the caller.
 */
package com.renleria.vgtime.bean.users;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every String null and
 * every int 0 until its setters run.
 */
public class PsnInfoBean {

    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * and bypass the accessors.
     */
    String nickName;

    String psnUrl;

    String psnId;

    /**
     * Kept apart from avatar below; the two are read and written independently, and neither falls
     * back to the other.
     */
    String  vgavatar;

    String avatar;

    /**
     * A plain int with no range check; it reads 0 until set.
     */
    int ispay;

    /**
     * 用户ID
     */
    int id;
    /**
     * 是否完成PSN绑定
     */
    int isFinish;

    /**
     * 地区，CN冠绿HK板鸭
     */
    String area;
    /**
     * 金牌数量
     */
    String gold;
    /**
     * 铜牌数量
     */
    String copper;
    /**
     * 银牌数量
     */
    String silver;
    /**
     * 白金
     */
    String white;
    /**
     * 世界排名
     */
    String worldRank;
    /**
     * 排名Url
     */
    String rankUrl;
    /**
     * 国家排名
     */
    String hkRank;
    /**
     * 完成游戏百分比
     */
    String completionperc;
    /**
     * 已玩游戏
     */
    String gamePlayed;
    /**
     * 完成游戏
     */
    String gameCompleted;
    /**
     * 已得奖杯
     */
    String trophiesEarned;
    /**
     * 可得奖杯
     */
    String possibleTrophies;
    /**
     * 总积分
     */
    String points;
    /**
     * 评级
     */
    String medalRate;
    /**
     * 等级
     */
    String medalLevel;
    /**
     * 审核状态
     */
    int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPsnId() {
        return psnId;
    }

    public void setPsnId(String psnId) {
        this.psnId = psnId;
    }

    /**
     * Returns the count as the text it was stored with, for example "12", or null if never set;
     * callers must parse it before adding it to silver or copper.
     */
    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCopper() {
        return copper;
    }

    public void setCopper(String copper) {
        this.copper = copper;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getWhite() {
        return white;
    }

    public void setWhite(String white) {
        this.white = white;
    }

    /**
     * Both ranks are text, so comparing "9" and "10" as Strings puts "10" first because '1' sorts
     * before '9'; numeric ordering needs parsing first.
     */
    public String getWorldRank() {
        return worldRank;
    }

    public void setWorldRank(String worldRank) {
        this.worldRank = worldRank;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public String getHkRank() {
        return hkRank;
    }

    public void setHkRank(String hkRank) {
        this.hkRank = hkRank;
    }

    /**
     * Holds the percentage as given, with no check that it parses or stays within 0 to 100.
     */
    public String getCompletionperc() {
        return completionperc;
    }

    public void setCompletionperc(String completionperc) {
        this.completionperc = completionperc;
    }

    public String getGamePlayed() {
        return gamePlayed;
    }

    public void setGamePlayed(String gamePlayed) {
        this.gamePlayed = gamePlayed;
    }

    public String getGameCompleted() {
        return gameCompleted;
    }

    public void setGameCompleted(String gameCompleted) {
        this.gameCompleted = gameCompleted;
    }

    public String getTrophiesEarned() {
        return trophiesEarned;
    }

    public void setTrophiesEarned(String trophiesEarned) {
        this.trophiesEarned = trophiesEarned;
    }

    public String getPossibleTrophies() {
        return possibleTrophies;
    }

    public void setPossibleTrophies(String possibleTrophies) {
        this.possibleTrophies = possibleTrophies;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMedalRate() {
        return medalRate;
    }

    public void setMedalRate(String medalRate) {
        this.medalRate = medalRate;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public String getPsnUrl() {
        return psnUrl;
    }

    public void setPsnUrl(String psnUrl) {
        this.psnUrl = psnUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVgavatar() {
        return vgavatar;
    }

    public void setVgavatar(String vgavatar) {
        this.vgavatar = vgavatar;
    }

    /**
     * Returns the stored int as is; nothing here maps it to a boolean, so any nonzero value passes
     * straight through.
     */
    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Returned as stored; nothing here limits it to the region codes named on the field.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Shares a name with UserBaseBean's status but is a separate value, since this class does not
     * extend UserBaseBean.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
