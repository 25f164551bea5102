/*
 * Shows each map entry's value as a row of a popup single-choice list with no initial selection. A
 * tap hands the whole entry, key included, to the listener, then marks that row and rebinds all
 * rows.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cysavio.house.R;

import java.util.Map;

public class SinglePopupListSortAdapter extends BaseRvAdapter<Map.Entry<String, String>> {

    /**
     * -1 matches no position, so every row starts unchecked with disabled text.
     */
    private int index = -1;

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_single_pop_layout;
    }

    public SinglePopupListSortAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final Map.Entry<String, String> bean = data.get(position);

        holder.setText(bean.getValue(), R.id.tv_text);
        holder.getView(R.id.tv_text).setEnabled(index == position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.iv_choosed_label);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean);
            }
            index = position;

            notifyDataSetChanged();
        });
    }
}
