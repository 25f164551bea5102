package com.cysavio.house.net.pojo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Categories and sort options of the staff and enterprise lists; orderby keeps the server's order.
 */
public class ClassificationAndOrderByData {
    private ArrayList<ClassificationBean> cate;
    private LinkedHashMap<String, String> orderby;

    public ArrayList<ClassificationBean> getCate() {
        return cate;
    }

    public LinkedHashMap<String, String> getOrderby() {
        return orderby;
    }
}
