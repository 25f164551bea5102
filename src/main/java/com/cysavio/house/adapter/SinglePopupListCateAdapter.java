/*
 * Binds categories to a popup single-choice list with nothing selected at first. A tap reports the
 * category to the listener, then marks that row and rebinds all rows.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cysavio.house.R;
import com.cysavio.house.net.pojo.ClassificationBean;

public class SinglePopupListCateAdapter extends BaseRvAdapter<ClassificationBean> {

    /**
     * -1 matches no position, so every row starts unchecked with disabled text.
     */
    private int index = -1;

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_single_pop_layout;
    }

    public SinglePopupListCateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final ClassificationBean bean = data.get(position);

        holder.setText(bean.getTitle(), R.id.tv_text);
        // Here only the selected row's text is enabled, the inverse of the side category lists.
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
