package entity;

/**
 * Stand-in for the emoticon keyboard library's emoticon entry (entity.EmoticonEntity); the library
 * is not served by any registry. The text an emoticon stands for and the URI of its icon.
 */
public class EmoticonEntity {
    private String content;
    private String iconUri;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
