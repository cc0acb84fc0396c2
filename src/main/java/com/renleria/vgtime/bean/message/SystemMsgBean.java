/*
 * Wraps a system message in one nested Content object that holds an avatar URL, the text, a
 * creation time string, a type name and a user name. The outer bean adds nothing but the wrapper,
 * so callers read the text through getContent().getContent().
 */
package com.renleria.vgtime.bean.message;

/**
 * A system message; its text is in content.
 */
public class SystemMsgBean {
    /**
     * Null when never set, and getContent().getContent() would then throw NullPointerException;
     * check the outer value first.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String headpic;
        private String content;
        /**
         * Kept as text, not a number, so ordering or formatting it needs parsing in whatever
         * format was supplied.
         */
        private String createTime;
        private String typeName;
        private String userName;

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
