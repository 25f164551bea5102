package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.net.pojo.RecommendBean;

public class HomeAdAdapter extends BaseRvAdapter<RecommendBean> {

    public HomeAdAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        RecommendBean bean = data.get(position);
        // The layout's root view must itself be an ImageView.
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(context).load(bean.getThumb()).into(imageView);
        // The listener is read at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        });

        updateLayoutParams(holder, position);
    }

    // Small gaps between the two columns and below each row
    private void updateLayoutParams(BaseViewHolder holder, int position) {
        // The holder is created with its parent, so its params are RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The cast truncates the sizes. At density 2.0 the gaps are 1px and 2px; at density 1.5
        // the 0.75px horizontal gap becomes 0.
        float offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
        float offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        // Even positions form the left column and get a right margin; odd positions form the right
        // column and get a left margin.
        // A recycled cell may come from the other column, so the other side is reset.
        if (position % 2 == 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) offsetX;
        } else {
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = (int) offsetX;
        }
        layoutParams.bottomMargin = (int) offsetY;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutResourceId(int pos) {
        return R.layout.list_item_home_ad_layout;
    }
}
