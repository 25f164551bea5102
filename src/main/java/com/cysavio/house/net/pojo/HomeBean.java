/*
 * Gson target for the home page response. It holds five lists (slides, categories,
 * recommendations, hot recommendations and service items), each with a getter and a setter.
 */
package com.cysavio.house.net.pojo;

import java.util.ArrayList;

public class HomeBean {

    /**
     * Gson binds by field name, so the JSON keys must be slide, cates, recommend, hots and items.
     * A missing key leaves that list null, not empty.
     */
    private ArrayList<SlideBean> slide;
    private ArrayList<CateBean> cates;
    private ArrayList<RecommendBean> recommend;
    private ArrayList<HotRecommendBean> hots;
    private ArrayList<ServiceInfoBean> items;

    public ArrayList<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(ArrayList<SlideBean> slide) {
        this.slide = slide;
    }

    public ArrayList<CateBean> getCates() {
        return cates;
    }

    public void setCates(ArrayList<CateBean> cates) {
        this.cates = cates;
    }

    public ArrayList<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public ArrayList<HotRecommendBean> getHots() {
        return hots;
    }

    public void setHots(ArrayList<HotRecommendBean> hots) {
        this.hots = hots;
    }

    public ArrayList<ServiceInfoBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ServiceInfoBean> items) {
        this.items = items;
    }
}
