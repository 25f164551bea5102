/*
 * Holds one banner slide's image address and link, read through two getters.
 */
package com.cysavio.house.net.pojo;

/**
 * A home banner slide.
 */
public class SlideBean {
    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
