/*
 * Binds enterprise rows: the logo through Glide, the name with a level badge on its right, a
 * recommend mark, distance, address, a formatted service count and score, and a rating bar fed
 * from the score string. When a listener is set, row clicks go to it with the position and item.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.common.Utils;
import com.cysavio.house.net.pojo.EnterpriseBean;

public class EnterpriseAdapter extends BaseRvAdapter<EnterpriseBean> {


    public EnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        EnterpriseBean item = data.get(position);
        ImageView ivLogo = holder.getView(R.id.iv_image);
        Glide.with(context).load(item.getLogo()).into(ivLogo);
        holder.setText(item.getTitle(), R.id.tv_name);

        TextView tvName = holder.getView(R.id.tv_name);
        // For unknown levels the badge is null, which also clears any badge left over on a
        // recycled row.
        tvName.setCompoundDrawables(null, null, getServiceDrawable(item.getService_level()), null);
        // Only the string "1" shows the recommend mark; any other value, null included, hides it
        // with GONE so it takes no space.
        holder.setVisibility("1".equals(item.getIs_commend()) ? View.VISIBLE : View.GONE, R.id.iv_recommend);
        holder.setText(item.getJuli_label(), R.id.tv_distance);
        holder.setText(item.getAddr(), R.id.tv_address);

        String serviceString = context.getResources().getString(R.string.f服务, item.getOrders());
        holder.setText(serviceString, R.id.tv_service_times);

        String fenString = context.getResources().getString(R.string.f分, item.getAvg_score());
        holder.setText(fenString, R.id.tv_score);

        RatingBar rbScore = holder.getView(R.id.rb_score);
        float score = Utils.parseFloat(item.getAvg_score());
        rbScore.setRating(score);

        // The row click is wired only if a listener is already set when the row is bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> listener.onItemClick(position, item));
        }

    }

    @Override
    public int getLayoutResourceId(int pos) {
        return R.layout.list_item_enprise_layout;
    }


    /**
     * Maps levels "1" to "3" to badge images and returns null for any other value.
     */
    private Drawable getServiceDrawable(String level) {
        Drawable drawable = null;
        // A switch on a null String throws NullPointerException, so null is turned into the empty
        // string, which matches no case.
        switch (level == null ? "" : level) {
            case "1":
                drawable = context.getResources().getDrawable(R.mipmap.label_num01);
                break;
            case "2":
                drawable = context.getResources().getDrawable(R.mipmap.label_num02);
                break;
            case "3":
                drawable = context.getResources().getDrawable(R.mipmap.label_num03);
                break;
        }
        if (drawable != null) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());

            // setCompoundDrawables draws with the bounds already set on the drawable, so the badge
            // is sized here to an 18dp square, for example 54 px at a density of 3.
            drawable.setBounds(new Rect(0, 0, width, width));
        }

        return drawable;
    }
}
