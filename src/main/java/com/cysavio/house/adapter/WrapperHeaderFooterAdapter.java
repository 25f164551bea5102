/*
 * Wraps another RecyclerView adapter, placing header views before its items and footer views after
 * them, each registered under a view-type key. Positions run headers first, then inner items
 * shifted by the header count, then footers. The type, create and bind methods all rely on that
 * order.
 */
package com.cysavio.house.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class WrapperHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every inner item reports this one type, so the inner adapter always receives this value in
     * onCreateViewHolder; header and footer keys must differ from it.
     */
    private static int ITEM_VIEW_TYPE_NORMAL = 0x123;

    private RecyclerView.Adapter adapter;
    private SparseArray<View> headers;
    private SparseArray<View> footers;

    public WrapperHeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        headers = new SparseArray<>();
        footers = new SparseArray<>();
    }

    /**
     * A key already used by a footer is rejected, while a repeated header key replaces that view.
     * Headers appear in ascending key order, since SparseArray keeps its keys sorted.
     */
    public void addHeader(int viewType, View header) {
        if (footers.get(viewType) != null) {
            throw new IllegalArgumentException("在footer中有相同的key");
        }
        headers.put(viewType, header);
        notifyDataSetChanged();
    }

    public void addFooter(int viewType, View footer) {
        if (headers.get(viewType) != null) {
            throw new IllegalArgumentException("在header中有相同的key");
        }
        footers.put(viewType, footer);
        notifyDataSetChanged();
    }

    public void removeFooter(int viewType) {
        if (null != footers.get(viewType)) {
            footers.remove(viewType);
        }
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    private boolean isFooter(int position) {
        return position >= headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Example: headers keyed 10 and 20, five inner items and one footer keyed 30 give
            // eight positions. Positions 2 to 6 are inner 0 to 4, and position 7 is footer index
            // 7-2-5=0, type 30.
            return headers.keyAt(position);
        }
        if (isFooter(position)) {
            return footers.keyAt(position -headers.size()- adapter.getItemCount());
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null != headers.get(viewType)) {
            return new BaseViewHolder(headers.get(viewType));
        } else if (null != footers.get(viewType)) {
            return new BaseViewHolder(footers.get(viewType));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views come ready-made, so only inner positions are forwarded, minus
        // the header count.
        if (ITEM_VIEW_TYPE_NORMAL == getItemViewType(position)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }
}
