/*
 * Binds top-level categories to a single-choice list whose first row starts selected. A tap
 * reports the category to the listener, then moves the selection and rebinds every row.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cysavio.house.R;
import com.cysavio.house.net.pojo.ClassificationBean;

public class ServicePersonLeftCateAdapter extends BaseRvAdapter<ClassificationBean> {

    /**
     * Position of the selected row; 0 selects the first row before any tap.
     */
    private int index = 0;

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_left_layout;
    }

    public ServicePersonLeftCateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final ClassificationBean bean = data.get(position);

        holder.setText(bean.getTitle(), R.id.tv_text);
        // The selected row's text is disabled and the others enabled, so the layout's state
        // styling marks the choice.
        holder.getView(R.id.tv_text).setEnabled(index != position);
        holder.setVisibility(index == position ? View.VISIBLE : View.GONE, R.id.v_choose_label);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean);
            }
            index = position;

            notifyDataSetChanged();
        });
    }
}
