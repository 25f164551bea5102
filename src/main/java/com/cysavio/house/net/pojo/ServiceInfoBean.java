/*
 * Service row with photo, title, subtitle, min_price and link strings. As in the other home beans,
 * values stay text and may be null.
 */
package com.cysavio.house.net.pojo;

/**
 * A home service row.
 */
public class ServiceInfoBean {
    private String photo;
    private String title;
    private String subtitle;
    private String min_price;
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getLink() {
        return link;
    }
}
