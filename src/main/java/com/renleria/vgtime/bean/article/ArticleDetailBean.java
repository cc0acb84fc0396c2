/*
 * Holds one article, post or comment as the app receives it: identifiers, counters, flags, text,
 * media and nested related items, each reached through a plain getter and setter pair. Comments
 * and related news reuse this same type, so a bean can contain further beans of its own kind.
 * Nothing here validates or derives values; every accessor reads or writes its field directly.
 */
package com.renleria.vgtime.bean.article;

import com.renleria.vgtime.bean.ThumbnailBean;
import com.renleria.vgtime.bean.init.AdvertisingBean;
import com.renleria.vgtime.bean.users.UserBaseBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field makes previously serialized instances unreadable.
 * Serializing a bean also requires every non-null referenced object, such as the user, the
 * thumbnail and the item arrays, to be serializable itself.
 */
public class ArticleDetailBean implements Serializable {
    /**
     * Unset numeric fields stay 0 and unset flags stay false, so a zero id or count cannot be told
     * apart from a missing one.
     */
    int postId;
    int timeLineType;
    String title;
    long publishDate;
    int commentNum;
    int shareNum;
    int likeNum;
    /**
     * The boolean getters are named getIsX rather than isX, so JavaBeans introspection reports
     * properties such as isFavorited and isLiked with the prefix kept.
     */
    boolean isFavorited;
    boolean isLiked;
    String text;
    int detailType;
    boolean isShort;
    boolean isQuestion;
    boolean isVideo;
    boolean isSolve;

    String category;
    String author;
    String editor;
    String cover;
    String content;
    String remark;

    /**
     * The score and the two list strings parallel the score and the advantage and disadvantage
     * slots of ArticleTemplates.Article_Eval; the lists are held as single strings, not arrays.
     */
    float reviewScore;
    String advantageList;
    String disadvantageList;

    /**
     * Object and array fields default to null, so callers must check them before dereferencing or
     * iterating.
     */
    UserBaseBean user;
    /**
     * Comments are stored as beans of this same class, so each comment can itself carry a user,
     * images and further nested arrays.
     */
    ArticleDetailBean[] comments;
    ThumbnailBean thumbnail;
    ThumbnailBean[] images;

    /**
     * Each of these arrays may be null or empty on its own; no field here records which of them a
     * given article uses.
     */
    ArticleDetailAnchorBean[] anchor;
    ArticleDetailProgramBean[] programList;
    ArticleDetailVideoBean[] videoList;
    ArticleDetailAblumBean[] ablumList;
    ArticleDetailVoteBean[] voteList;
    ArticleDetailParentSourceBean parentSource;

    ArticleRelatedGameBean[] games;
    /**
     * Related news items are again full beans of this class, nested inside the article that lists
     * them.
     */
    ArticleDetailBean[] news;

    int contentPage;

    String shareUrl;

    /**
     * The advertisement and tip fields are plain data; the tip subject is kept alongside the
     * openTip flag, but nothing here ties one to the other.
     */
    AdvertisingBean ad;

    boolean openTip;
    String tipSubject;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean userBean) {
        this.user = userBean;
    }

    public AdvertisingBean getAd() {
        return ad;
    }

    public void setAd(AdvertisingBean ad) {
        this.ad = ad;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getTimeLineType() {
        return timeLineType;
    }

    public void setTimeLineType(int timeLineType) {
        this.timeLineType = timeLineType;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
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

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * seen by every other holder of this bean.
     */
    public ThumbnailBean[] getImages() {
        return images;
    }

    /**
     * Keeps a reference to the given array, so later changes the caller makes to it also change
     * this bean; passing null clears the images.
     */
    public void setImages(ThumbnailBean[] images) {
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

    public boolean getIsShort() {
        return isShort;
    }

    public void setIsShort(boolean aShort) {
        isShort = aShort;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public boolean getIsQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(boolean question) {
        isQuestion = question;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getAdvantageList() {
        return advantageList;
    }

    public void setAdvantageList(String advantageList) {
        this.advantageList = advantageList;
    }

    public String getDisadvantageList() {
        return disadvantageList;
    }

    public void setDisadvantageList(String disadvantageList) {
        this.disadvantageList = disadvantageList;
    }

    public float getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(float reviewScore) {
        this.reviewScore = reviewScore;
    }

    public ArticleDetailAblumBean[] getAblumList() {
        return ablumList;
    }

    public void setAblumList(ArticleDetailAblumBean[] ablumList) {
        this.ablumList = ablumList;
    }

    public ArticleDetailProgramBean[] getProgramList() {
        return programList;
    }

    public void setProgramList(ArticleDetailProgramBean[] programList) {
        this.programList = programList;
    }

    public ArticleDetailVoteBean[] getVoteList() {
        return voteList;
    }

    public void setVoteList(ArticleDetailVoteBean[] voteList) {
        this.voteList = voteList;
    }

    public ArticleDetailVideoBean[] getVideoList() {
        return videoList;
    }

    public void setVideoList(ArticleDetailVideoBean[] videoList) {
        this.videoList = videoList;
    }

    public int getContentPage() {
        return contentPage;
    }

    public void setContentPage(int contentPage) {
        this.contentPage = contentPage;
    }

    public ArticleDetailAnchorBean[] getAnchor() {
        return anchor;
    }

    public void setAnchor(ArticleDetailAnchorBean[] anchor) {
        this.anchor = anchor;
    }

    /**
     * Returns the nested comment beans as stored, which is null when no comments were set.
     */
    public ArticleDetailBean[] getComments() {
        return comments;
    }

    public void setComments(ArticleDetailBean[] comments) {
        this.comments = comments;
    }

    public ArticleRelatedGameBean[] getGames() {
        return games;
    }

    public void setGames(ArticleRelatedGameBean[] games) {
        this.games = games;
    }

    public ArticleDetailBean[] getNews() {
        return news;
    }

    public void setNews(ArticleDetailBean[] news) {
        this.news = news;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArticleDetailParentSourceBean getParentSource() {
        return parentSource;
    }

    public void setParentSource(ArticleDetailParentSourceBean parentSource) {
        this.parentSource = parentSource;
    }

    public boolean getIsSolve() {
        return isSolve;
    }

    public void setIsSolve(boolean isSolve) {
        this.isSolve = isSolve;
    }

    public boolean getOpenTip() {
        return openTip;
    }

    public void setOpenTip(boolean openTip) {
        this.openTip = openTip;
    }

    public String getTipSubject() {
        return tipSubject;
    }

    public void setTipSubject(String tipSubject) {
        this.tipSubject = tipSubject;
    }
}
