/*
 * Hot service tile holding photo, title, min_price and link as strings. min_price stays text, so
 * any arithmetic needs parsing first.
 */
package com.cysavio.house.net.pojo;

/**
 * A home hot service.
 */
public class HotRecommendBean {
    private String photo;
    private String title;
    private String min_price;
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getLink() {
        return link;
    }
}
