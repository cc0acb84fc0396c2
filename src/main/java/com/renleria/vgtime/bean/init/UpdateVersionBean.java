/*
 * Holds the fields of one update record as plain values, each with a getter and a setter, and the
 * accessors keep the snake_case field names, such as getVers_code and setCreated_time. Nothing is
 * checked or derived: the ints and the long read 0 until set, while the strings read null.
 */
package com.renleria.vgtime.bean.init;

/**
 * Fields have package access, so code in this package can bypass the accessors; the class is not
 * Serializable.
 */
public class UpdateVersionBean {
    String content;
    int comp;
    String url;
    int id;
    /**
     * Held as a long, not an int, so values past the int range fit; nothing here converts it.
     */
    long created_time;
    int vers_code;
    String version_name;
    int vtype;
    int catagory;
    String start_picture;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComp() {
        return comp;
    }

    public void setComp(int comp) {
        this.comp = comp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public int getVers_code() {
        return vers_code;
    }

    public void setVers_code(int vers_code) {
        this.vers_code = vers_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public int getCatagory() {
        return catagory;
    }

    public void setCatagory(int catagory) {
        this.catagory = catagory;
    }

    public String getStart_picture() {
        return start_picture;
    }

    public void setStart_picture(String start_picture) {
        this.start_picture = start_picture;
    }
}
