/*
 * Home category read from server JSON, with photo, title and link strings read only through
 * getters.
 */
package com.cysavio.house.net.pojo;

/**
 * A home category.
 */
public class CateBean {
    private String photo;
    private String title;
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
