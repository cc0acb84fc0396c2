/*
 * Holds one timeline entry as plain fields, each with a getter and a setter, plus a toString for
 * debugging. Entries nest: comment and originalPost are of this same type, while game and
 * relatedGame point to GameBaseBean, which points back here through its review field. Setters
 * store exactly the reference they are given, so a list passed to setImages or setRelatedGame is
 * shared with the caller. Instances are Serializable, so every non-null reference field, including
 * the list objects, is written along with the entry.
 */
package com.renleria.vgtime.bean.timeline;

import com.renleria.vgtime.bean.ThumbnailBean;
import com.renleria.vgtime.bean.games.GameActionBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.topic.TopicBean;
import com.renleria.vgtime.bean.users.UserBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived value, and
 * entries serialized earlier stop reading back.
 */
public class TimeLineBaseBean implements Serializable {
    /**
     * detailType and timeLineType are bare ints with no constants defined here; both read 0 until
     * set.
     */
    private int detailType;
    private int timeLineType;
    private boolean isVideo;
    private boolean isShort;
    private int postId;
    private UserBaseBean user;
    /**
     * A boxed Long, unlike the int counters, so it is null until set, and a caller unboxing it to
     * long at that point gets a NullPointerException.
     */
    private Long publishDate;
    /**
     * The counters are ints that read 0 until set, and this class never changes them itself.
     */
    private int commentNum;
    private int shareNum;
    private int likeNum;
    /**
     * The boolean flags default to false. isFavorited and isLiked are read through getIsFavorited
     * and getIsLiked, while isShort and isVideo are read through isShort() and isVideo(), and
     * every one of these setters is named setIs....
     */
    private boolean isFavorited;
    private boolean isLiked;
    private String text;
    /**
     * Null until set, which differs from an empty list, so code iterating images must check for
     * null first.
     */
    private List<ThumbnailBean> images;
    private String title;
    private String content;
    private String duration;
    private ThumbnailBean thumbnail;
    private List<GameBaseBean> relatedGame;
    private String category;
    /**
     * Holds another entry of this same type, so entries can chain to any depth; the chain ends
     * where this field is null.
     */
    private TimeLineBaseBean comment;
    /**
     * Also of this type, so one entry can wrap another that itself wraps a further one.
     */
    private TimeLineBaseBean originalPost;
    private GameBaseBean game;
    private GameActionBean action;
    /**
     * A float like GameBaseBean's score, and 0 until set.
     */
    private float reviewScore;
    private String shareUrl;
    private String remark;
    private AdvertisingBean advertising;
    private TopicBean topicBean;

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getTimeLineType() {
        return timeLineType;
    }

    public void setTimeLineType(int timeLineType) {
        this.timeLineType = timeLineType;
    }

    public boolean isShort() {
        return isShort;
    }

    public void setIsShort(boolean aShort) {
        isShort = aShort;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public Long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Long publishDate) {
        this.publishDate = publishDate;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ThumbnailBean> getImages() {
        return images;
    }

    public void setImages(List<ThumbnailBean> images) {
        this.images = images;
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

    public ThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailBean thumbnail) {
        this.thumbnail = thumbnail;
    }


    public List<GameBaseBean> getRelatedGame() {
        return relatedGame;
    }

    public void setRelatedGame(List<GameBaseBean> relatedGame) {
        this.relatedGame = relatedGame;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public TimeLineBaseBean getComment() {
        return comment;
    }

    public void setComment(TimeLineBaseBean comment) {
        this.comment = comment;
    }

    public TimeLineBaseBean getOriginalPost() {
        return originalPost;
    }

    public void setOriginalPost(TimeLineBaseBean originalPost) {
        this.originalPost = originalPost;
    }

    public GameBaseBean getGame() {
        return game;
    }

    public void setGame(GameBaseBean game) {
        this.game = game;
    }

    public GameActionBean getAction() {
        return action;
    }

    public void setAction(GameActionBean action) {
        this.action = action;
    }

    public float getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(float reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdvertisingBean advertising) {
        this.advertising = advertising;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    /**
     * Builds the text by string concatenation, so null fields print as "null" rather than
     * throwing; publishDate, text, title, content and category are wrapped in single quotes.
     */
    @Override
    public String toString() {
        // Concatenation calls toString on user, images, thumbnail, relatedGame, comment,
        // originalPost, game and action, so the output grows with nesting depth. Entries linked in
        // a loop through comment or originalPost would recurse until the stack overflows. isVideo,
        // duration, shareUrl, remark, advertising and topicBean are not printed.
        return "TimeLineBaseBean{" +
                "detailType=" + detailType +
                ", timeLineType=" + timeLineType +
                ", postId=" + postId +
                ", user=" + user +
                ", publishDate='" + publishDate + '\'' +
                ", commentNum=" + commentNum +
                ", shareNum=" + shareNum +
                ", likeNum=" + likeNum +
                ", getIsFavorited=" + isFavorited +
                ", getIsLiked=" + isLiked +
                ", text='" + text + '\'' +
                ", images=" + images +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", thumbnail=" + thumbnail +
                ", isShort=" + isShort +
                ", relatedGame=" + relatedGame +
                ", category='" + category + '\'' +
                ", comment=" + comment +
                ", originalPost=" + originalPost +
                ", game=" + game +
                ", action=" + action +
                ", reviewScore=" + reviewScore +
                '}';
    }
}
