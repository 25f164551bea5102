/*
 * View holder that caches child views by id, so repeated binds skip findViewById, and offers
 * shortcuts for setting text, click listeners and visibility.
 */
package com.cysavio.house.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The first lookup of an id searches the item view and stores the hit, and a miss throws
     * IllegalArgumentException. Because the cast is unchecked, asking for the wrong view type
     * fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("找不到view");
            } else {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setText(String text, @IdRes int viewId) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setText(CharSequence charSequence, @IdRes int viewId) {
        TextView textView = getView(viewId);
        textView.setText(charSequence);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }


    /**
     * visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility(int visible, @IdRes int viewId) {
        View view = getView(viewId);
        view.setVisibility(visible);
    }
}
