/*
 * Binds service-person records to list rows: the name with a level badge, the avatar, the order
 * count, age, city and job category, a score shown as text and as a rating bar, and a tag that the
 * company id shows or hides. Row taps go to the shared item listener. getServiceDrawable turns the
 * level string into a sized badge or null.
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
import com.cysavio.house.net.pojo.ServicePersonBean;

public class ServicePersonListAdapter extends BaseRvAdapter<ServicePersonBean> {

    public ServicePersonListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_find_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final ServicePersonBean bean = data.get(position);

        holder.setText(bean.getName(), R.id.tv_name);
        ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawables(
                null, null, getServiceDrawable(bean.getService_level()), null);

        Glide.with(context).load(bean.getFace()).into((ImageView) (holder.getView(R.id.iv_header)));
        holder.setText(context.getString(R.string.f服务, bean.getOrders()), R.id.tv_service_times);
        holder.setText(context.getString(R.string.f岁, bean.getAge()), R.id.tv_age);
        holder.setText(bean.getCity_name(), R.id.tv_city);
        holder.setText(bean.getCate_title(), R.id.tv_job_type);
        // The same average-score string feeds this text and, through Utils.parseFloat, the rating
        // bar below.
        holder.setText(context.getString(R.string.f分, bean.getAvg_score()), R.id.tv_score);
        ((RatingBar) holder.getView(R.id.rb_score)).setRating(Utils.parseFloat(bean.getAvg_score()));

        // Only the exact string "0" hides the tag; a null or any other company id shows it.
        holder.getView(R.id.tv_singing).setVisibility("0".equals(bean.getCompany_id()) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean);
            }
        });
    }

    /**
     * Levels "1" to "3" map to three badge images; any other string yields null, leaving the name
     * with no right-side drawable. A null level throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    private Drawable getServiceDrawable(String service) {
        Drawable drawable = null;
        switch (service) {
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

        if (null != drawable) {
            // setCompoundDrawables draws with these bounds, so the badge is fixed at 18dp square:
            // at density 2.0 that is 36 px, and the int cast truncates any fraction.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            drawable.setBounds(new Rect(0, 0, px, px));
        }
        return drawable;
    }
}
