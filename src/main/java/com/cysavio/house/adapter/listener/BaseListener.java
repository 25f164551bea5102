package com.cysavio.house.adapter.listener;

/**
 * 获取 ListView 对应位置点击事件的接口
 */
public interface BaseListener<T> {
    /**
     * Reports the clicked item's position together with the item itself.
     */
    void onItemClick(int position, T t);
}
