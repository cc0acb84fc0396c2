/*
 * Records one tip between two users on a topic: the topic's id, title and cover, the sender's and
 * receiver's ids and names, the amount, a source type and the finish time. Sender and receiver are
 * both kept, so which side the viewer is on has to be judged by comparing ids.
 */
package com.renleria.vgtime.bean.pay;

/**
 * A tip the user sent or received; finishTime is epoch millis.
 */
public class MyPaymentItemBean {
    private int topicId;
    private String topicTitle;
    private String cover;
    private int sendUserId;
    private String sendUserName;
    private int recUserId;
    private String recUserName;
    /**
     * A double, so amounts such as 0.1 are not exact in binary; 0.1 + 0.2 gives
     * 0.30000000000000004. Round to two places before display.
     */
    private double sendMoney;
    /**
     * An int with no meaning defined here; it reads 0 when never set.
     */
    private int sourceType;
    /**
     * Epoch millis need a long; such values run into the trillions and would overflow an int.
     */
    private long finishTime;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getRecUserId() {
        return recUserId;
    }

    public void setRecUserId(int recUserId) {
        this.recUserId = recUserId;
    }

    public String getRecUserName() {
        return recUserName;
    }

    public void setRecUserName(String recUserName) {
        this.recUserName = recUserName;
    }

    public double getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(double sendMoney) {
        this.sendMoney = sendMoney;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
