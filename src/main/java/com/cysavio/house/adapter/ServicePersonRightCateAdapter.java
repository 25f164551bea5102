/*
 * Binds subcategories to a single-choice list that starts on its first row. A tap reports the item
 * to the listener, then moves the selection and rebinds every row.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cysavio.house.R;
import com.cysavio.house.net.pojo.ClassificationBean;

public class ServicePersonRightCateAdapter extends BaseRvAdapter<ClassificationBean.SubClassificationBean>{

    private int index = 0;

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_right_layout;
    }

    public ServicePersonRightCateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final ClassificationBean.SubClassificationBean bean = data.get(position);

        holder.setText(bean.getTitle(), R.id.tv_text);
        // The selected row's text is disabled and the rest enabled, letting the layout style the
        // choice through the enabled state.
        holder.getView(R.id.tv_text).setEnabled(index != position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.iv_choosed_label);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean);
            }
            index = position;

            notifyDataSetChanged();
        });
    }

    @Override
    public void clearData() {
        super.clearData();
        index = 0;
    }
}
