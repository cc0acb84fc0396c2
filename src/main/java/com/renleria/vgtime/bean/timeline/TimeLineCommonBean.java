/*
 * Holds one club post in a shape shared by two tabs. It keeps ids and type as ints, author and
 * avatar, a boxed creation time, title, remark, a picture list string and an optional nested
 * Source. Source carries the id, type, title and user name of the item the post refers to.
 */
package com.renleria.vgtime.bean.timeline;

/**
 * A club post of the latest and questions tabs; shortPicture is a comma-separated URL list.
 */
public class TimeLineCommonBean {
    /**
     * The three int fields read 0 when never set; unlike createTime, they cannot be null.
     */
    private int id;
    private int type;
    private int userId;
    private String author;
    private String avatar;
    /**
     * Boxed, so it may be null; unboxing it into a long throws NullPointerException, so check it
     * first.
     */
    private Long createTime;
    private String title;
    private String remark;
    /**
     * One string holds all the URLs. Splitting "a.jpg,b.jpg" on commas yields two entries, and a
     * string with no comma yields one.
     */
    private String shortPicture;
    private Source source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShortPicture() {
        return shortPicture;
    }

    public void setShortPicture(String shortPicture) {
        this.shortPicture = shortPicture;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * The item a post answers; null when none.
     */
    public static class Source {
        private int objectId;
        /**
         * Both ints default to 0 when never set, which reads the same as a real 0.
         */
        private int objectType;
        private String title;
        private String userName;

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
