package com.cysavio.house.net.pojo;

import java.util.ArrayList;

/**
 * One page of a list.
 */
public class BaseItemsData<T> {
    private ArrayList<T> items;

    public ArrayList<T> getItems() {
        return items;
    }
}
