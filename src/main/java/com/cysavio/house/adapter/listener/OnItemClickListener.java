/*
 * Generic callback that receives a clicked item and its position in a list.
 */
package com.cysavio.house.adapter.listener;

/**
 * 获取 ListView 对应位置点击事件的接口
 */
public interface OnItemClickListener<T> {
    void OnItemClickListener(T t, int position);
}
