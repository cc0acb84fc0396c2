/*
 * Holds the id and name of one pick for a post. The two-argument constructor fills both at once,
 * and being Serializable the object can be written by Java serialization.
 */
package com.renleria.vgtime.bean.post;

import java.io.Serializable;

/**
 * A game or tag chosen for a post.
 */
public class PostSelectedBean implements Serializable {
    private int id;
    private String name;

    public PostSelectedBean() {
    }

    public PostSelectedBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
