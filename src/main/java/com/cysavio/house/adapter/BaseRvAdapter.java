/*
 * Base RecyclerView adapter that holds a list of items, an inflater and a context for subclasses.
 * Subclasses choose a layout for each view type and bind rows in onBindViewHolder.
 * onCreateViewHolder inflates the chosen layout into a BaseViewHolder, and the item count follows
 * the list size.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavio.house.adapter.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final List<T> data;

    protected final LayoutInflater inflater;

    protected final Context context;

    public BaseRvAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        data = new ArrayList<>();

    }

    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    public void clearData() {
        this.data.clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutRes = getLayoutResourceId(viewType);
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches the row itself later.
        View itemView = inflater.inflate(layoutRes, parent, false);
        return new BaseViewHolder(itemView);
    }

    /**
     * Receives the view type from onCreateViewHolder, not an adapter position.
     */
    @LayoutRes
    public abstract int getLayoutResourceId(int pos);

    protected BaseListener<T> listener;

    public void setOnItemClickListener(BaseListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
