/*
 * Holds one user's account and profile record: identity and contact details, currency and point
 * balances, social counts, level and experience, award tallies, linked third-party account ids, a
 * token and several flags. Every accessor reads or overwrites a single private field with no
 * validation and no derived values. The object therefore reflects only what a caller or
 * deserializer last stored. GetUserBean extends it and inherits all of these accessors.
 */
package com.renleria.vgtime.bean.users;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; every field
 * declared here is a primitive or a String.
 */
public class UserBaseBean implements Serializable {

    //用户id
    private int userId;
    //姓名
    private String name;
    //月光宝盒
    private int iosgold;
    //手机号
    private String mobile;
    //email
    private String email;
    //性别
    private int gender;
    //地区
    private String area;
    //头像
    private String avatarUrl;
    //积分
    private int vgpoint;
    //安卓游戏金币
    private int androidGold;
    //粉丝数量
    private int followerCount;
    //关注数量
    private int followCount;
    //级别
    private int level;
    //经验
    private int vgExp;
    // 下一等级所需经验
    private int vgNextLevelExp;
    //勋章总数
    private int awardCount;
    //金奖数量
    private int goldAward;
    //银奖数量
    private int silverAward;
    //铜奖数量
    private int copperAward;
    //我的优惠码数量
    private int couponCount;
    //勇者值
    private int heroValue;
    //魔王值
    private int demonValue;
    //是否是魔王（用，分割）
    private String master;
    //状态
    private int status;
    //密码
    private String password;

    /**
     * The three linked-account ids are independent Strings; each stays null until its own setter
     * runs.
     */
    private String wechatId;

    private String tencentId;

    private String sinaId;

    /**
     * Stored and returned as given; nothing in this class checks, refreshes or clears it.
     */
    private String token;

    /**
     * Two setters write this field: setIsSynced below and setSynced further down.
     */
    private boolean isSynced;

    public void setIsSynced(boolean synced) {
        this.isSynced = synced;
    }

    /**
     * Like isSynced, this field is written by both setIsTourist and setTourist.
     */
    private boolean isTourist;

    public void setIsTourist(boolean tourist) {
        this.isTourist = tourist;
    }

    private boolean isPerfect;

    /**
     * With the get prefix before Is, bean introspection sees this property as isPerfect rather
     * than perfect.
     */
    public boolean getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(boolean perfect) {
        this.isPerfect = perfect;
    }

    /**
     * An int code with no range enforced here; it is 0 until set.
     */
    private int relation;

    /**
     * Kept as text, so no date parsing or format check happens in this class.
     */
    private String followerDate;

    private String psnId;
    private String inviteCode;

    private String bandCode;

    private int inviteCount;

    /**
     * The accessors for these three counters sit above their fields; each one only reads or writes
     * the matching int, which defaults to 0.
     */
    public int getMyScoreNum() {
        return myScoreNum;
    }

    public void setMyScoreNum(int myScoreNum) {
        this.myScoreNum = myScoreNum;
    }

    public int getMyCollectNum() {
        return myCollectNum;
    }

    public void setMyCollectNum(int myCollectNum) {
        this.myCollectNum = myCollectNum;
    }

    public int getMyTimeLineNum() {
        return myTimeLineNum;
    }

    public void setMyTimeLineNum(int myTimeLineNum) {
        this.myTimeLineNum = myTimeLineNum;
    }

    private int myTimeLineNum;

    private int myCollectNum;

    private int myScoreNum;

    /**
     * Written by setIsHighlight and read by isHighlight(); under JavaBeans naming the reader maps
     * to the property highlight and the writer to isHighlight.
     */
    private boolean isHighlight;

    public String getPsnId() {
        return psnId;
    }

    public void setPsnId(String psnId) {
        this.psnId = psnId;
    }

    /**
     * userId is an int, so an unset record reports 0.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * iosgold and androidGold are separate balances with no link between them; setting one leaves
     * the other unchanged.
     */
    public int getIosgold() {
        return iosgold;
    }

    public void setIosgold(int iosgold) {
        this.iosgold = iosgold;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getVgpoint() {
        return vgpoint;
    }

    public void setVgpoint(int vgpoint) {
        this.vgpoint = vgpoint;
    }

    public int getAndroidGold() {
        return androidGold;
    }

    public void setAndroidGold(int androidGold) {
        this.androidGold = androidGold;
    }

    /**
     * followerCount and followCount are stored numbers, not computed from any list in this class.
     */
    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVgExp() {
        return vgExp;
    }

    public void setVgExp(int vgExp) {
        this.vgExp = vgExp;
    }

    /**
     * vgNextLevelExp is not derived from level or vgExp here, so it only matches them if a caller
     * sets all three together.
     */
    public int getVgNextLevelExp() {
        return vgNextLevelExp;
    }

    public void setVgNextLevelExp(int vgNextLevelExp) {
        this.vgNextLevelExp = vgNextLevelExp;
    }

    /**
     * awardCount is stored on its own and is not summed from goldAward, silverAward and
     * copperAward, so the total and its parts can differ if they are set separately.
     */
    public int getAwardCount() {
        return awardCount;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public int getGoldAward() {
        return goldAward;
    }

    public void setGoldAward(int goldAward) {
        this.goldAward = goldAward;
    }

    public int getSilverAward() {
        return silverAward;
    }

    public void setSilverAward(int silverAward) {
        this.silverAward = silverAward;
    }

    public int getCopperAward() {
        return copperAward;
    }

    public void setCopperAward(int copperAward) {
        this.copperAward = copperAward;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * heroValue and demonValue are separate ints; neither is derived from the other or from
     * master.
     */
    public int getHeroValue() {
        return heroValue;
    }

    public void setHeroValue(int heroValue) {
        this.heroValue = heroValue;
    }

    public int getDemonValue() {
        return demonValue;
    }

    public void setDemonValue(int demonValue) {
        this.demonValue = demonValue;
    }

    /**
     * Returns the whole String as stored; any splitting into separate entries happens outside this
     * class.
     */
    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getTencentId() {
        return tencentId;
    }

    public void setTencentId(String tencentId) {
        this.tencentId = tencentId;
    }

    public String getSinaId() {
        return sinaId;
    }

    public void setSinaId(String sinaId) {
        this.sinaId = sinaId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Has the same effect as setIsSynced; both assign isSynced.
     */
    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    /**
     * Has the same effect as setIsTourist; both assign isTourist.
     */
    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getFollowerDate() {
        return followerDate;
    }

    public void setFollowerDate(String followerDate) {
        this.followerDate = followerDate;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getBandCode() {
        return bandCode;
    }

    public void setBandCode(String bandCode) {
        this.bandCode = bandCode;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(boolean highlight) {
        isHighlight = highlight;
    }
}
