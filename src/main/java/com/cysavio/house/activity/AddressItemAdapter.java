/*
 * RecyclerView adapter that shows two parallel string lists, titles and addresses, as rows
 * inflated from item_address, and reports row taps to one listener. setData copies both lists into
 * its own, replacing the old contents, and then redraws every row.
 */
package com.cysavio.house.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavio.house.R;
import com.cysavio.house.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a place title over its address.
 */
public class AddressItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final LayoutInflater inflater;
    /**
     * titles and addresses are read at the same position, so addresses must be at least as long as
     * titles. getItemCount counts titles alone, so a shorter addresses list fails in
     * onBindViewHolder.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> addresses = new ArrayList<>();
    private OnAddItemClickListener listener;

    public interface OnAddItemClickListener {
        void onAddItemClick(View view, int position);
    }

    public AddressItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> titles, List<String> addresses) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    public void setOnAddItemClickListener(OnAddItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(titles.get(position), R.id.tv_title);
        holder.setText(addresses.get(position), R.id.tv_address);
        // The position is read when the row is clicked, not when it is bound, so a row that has
        // moved since binding reports where it is now. During a layout change that can be
        // RecyclerView.NO_POSITION. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAddItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
