/*
 * Adapter for hot recommendations. Each cell shows a Glide image, a title and a formatted minimum
 * price, is sized to a third of the screen width, and reports clicks with its position and item.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.net.pojo.HotRecommendBean;

public class HomeRecommendAdapter extends BaseRvAdapter<HotRecommendBean> {

    private final float columnWidth;

    public HomeRecommendAdapter(Context context) {
        super(context);
        // The integer division happens before the float conversion, so the remainder is dropped:
        // 1080 px gives 360, and 1000 px gives 333.
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        HotRecommendBean item = data.get(position);

        ImageView imageView = holder.getView(R.id.iv_image);
        Glide.with(context).load(item.getPhoto()).into(imageView);
        holder.setText(item.getTitle(), R.id.tv_name);

        holder.setText(context.getString(R.string.f起,item.getMin_price()), R.id.tv_cost);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
        // The width is reapplied on every bind, so each cell, whether recycled or new, keeps one
        // third of the screen width.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = (int) columnWidth;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutResourceId(int pos) {
        return R.layout.list_item_home_commend_layout;
    }
}
