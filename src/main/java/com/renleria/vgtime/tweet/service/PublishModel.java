/*
 * Holds one pending post or comment (text, chosen images, tags, game, target ids and flags)
 * together with its upload progress, in a Serializable form. The constructor fixes the identity: a
 * random UUID string, the creation time in seconds, the user id and the selectTag flag, and none
 * of these except the time can be changed later. setSelectedImages and updateUploadedImage work as
 * a pair. The first sizes imagesUrls to match the images, and the second fills that array one slot
 * at a time as uploads report back.
 */
package com.renleria.vgtime.tweet.service;

import com.renleria.vgtime.bean.post.PostSelectedBean;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class PublishModel implements Serializable {
    private String userId ;
    private boolean selectTag ;
    /**
     * Defaults to false, so a model is not flagged as a question unless setQuestion is called.
     */
    private boolean question = false;
    private String content;
    private String[] selectedImages;
    private String[] cacheImages;
    /**
     * Starts at 0 and afterwards holds the index given to the latest updateUploadedImage call or
     * setUploadIndex.
     */
    private int uploadIndex = 0;
    private String[] imagesUrls;
    private String uuid;
    private long timestamp;
    private PostSelectedBean selectedGame;
    private PostSelectedBean[] selectedTags;
    private String postId;
    private String postType;

    public PublishModel(String userId ,boolean selectTag ){
        uuid = UUID.randomUUID().toString();
        Date date = new Date();
        // Date.getTime() is in milliseconds, so integer division by 1000 gives whole seconds, for
        // example 12345 ms becomes 12.
        timestamp = date.getTime() / 1000;
        this.userId = userId ;
        this.selectTag = selectTag ;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getSelectTag() {
        return selectTag;
    }

    /**
     * The short-post path sends this flag, while the comment path sends getCommentArticle.
     */
    public boolean getQuestion() {
        return question;
    }

    public void setQuestion(boolean question) {
        this.question = question;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long date) {
        this.timestamp = date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Any earlier URLs are discarded, because imagesUrls is replaced by a new array of nulls with
     * one slot per image. Passing null clears both arrays.
     */
    public void setSelectedImages(String[] selectedImages) {
        this.selectedImages = selectedImages;
        if (selectedImages != null) {
            this.imagesUrls = new String[selectedImages.length];
        } else {
            this.imagesUrls = null;
        }
    }

    public String[] getSelectedImages() {
        return selectedImages;
    }

    public void setCacheImages(String[] cacheImages) {
        this.cacheImages = cacheImages;
    }

    public String[] getCacheImages() {
        return cacheImages;
    }

    public void setUploadIndex(int uploadIndex) {
        this.uploadIndex = uploadIndex;
    }

    public int getUploadIndex() {
        return uploadIndex;
    }

    public void setImagesUrls(String[] imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    public String[] getImagesUrls() {
        return imagesUrls;
    }

    public PostSelectedBean getSelectedGame() {
        return selectedGame;
    }

    public void setSelectedGame(PostSelectedBean selectedGame) {
        this.selectedGame = selectedGame;
    }

    public PostSelectedBean[] getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(PostSelectedBean[] selectedTags) {
        this.selectedTags = selectedTags;
    }

    /**
     * Requires imagesUrls to be non-null, which setSelectedImages or setImagesUrls must provide.
     * uploadIndex is updated even when idx is out of range, but then no URL is written: with 3
     * slots, idx 3 only moves uploadIndex. The size argument is not stored.
     */
    public void updateUploadedImage(int idx, String url, String size) {
        this.uploadIndex = idx;
        if (idx >= 0 && idx < imagesUrls.length) {
            imagesUrls[idx] = url;
        }
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Defaults to false, and it is sent on the non-selectTag publish path.
     */
    private boolean commentArticle ;

    public boolean getCommentArticle() {
        return commentArticle;
    }

    public void setCommentArticle(boolean commentArticle) {
        this.commentArticle = commentArticle;
    }

    private String commentId ;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
