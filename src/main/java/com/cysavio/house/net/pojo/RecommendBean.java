/*
 * Ad tile with thumbnail and link strings, either null if absent.
 */
package com.cysavio.house.net.pojo;

/**
 * A home ad tile.
 */
public class RecommendBean {
    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
