/*
 * Binds package-card records to list rows showing a hot tag, title, image, a currency-formatted
 * sell price, a struck-through original price, sold and discount labels, and a multi-line service
 * summary. The buy button goes through onBuyClick, which sends a user with no token to login and
 * otherwise opens the card's buy link in a web view. Taps elsewhere on the row go to the shared
 * item listener.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.common.Utils;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.PackageCardBean;

import java.text.NumberFormat;
import java.util.List;

public class PackageCardAdapter extends BaseRvAdapter<PackageCardBean> {

    /**
     * One instance formats both prices of every row, with the symbol and grouping of the device's
     * default locale.
     */
    private final NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

    public PackageCardAdapter(Context context) {
        super(context);
        // Caps shown decimals at two, so extra digits of a parsed price are rounded away.
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_package_card_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final PackageCardBean bean = data.get(position);

        // Only the exact string "1" shows the tag; null or any other value hides it, and calling
        // equals on the constant keeps a null field from throwing.
        holder.setVisibility("1".equals(bean.getIs_hot()) ? View.VISIBLE : View.GONE, R.id.tv_hot_tag);
        holder.setText(bean.getCard_title(), R.id.tv_title);
        Glide.with(context).load(bean.getPhoto()).into((ImageView) holder.getView(R.id.iv_image));

        double real = Utils.parseDouble(bean.getSell_price());
        holder.setText(numberFormat.format(real), R.id.tv_real_price);
        holder.setText(context.getString(R.string.f已售, bean.getSold()), R.id.tv_sale_amount);
        holder.setText(context.getString(R.string.f立减, bean.getYouhui_price()), R.id.tv_package_card_text_label);
        holder.setText(getContent(bean), R.id.tv_content);
        // The lambda captures this row's bean, so the button buys the card bound here even after
        // the holder is rebound.
        holder.setOnClickListener(R.id.tv_buy, view -> onBuyClick(bean));

        // origin price
        double origin = Utils.parseDouble(bean.getCost_price());
        SpannableString spanString = new SpannableString(numberFormat.format(origin));
        StrikethroughSpan span = new StrikethroughSpan();
        // The span starts at index 1, leaving the first character unstruck; for a text like ¥88.00
        // with a one-character leading symbol, only 88.00 is crossed out.
        spanString.setSpan(span, 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(spanString, R.id.tv_origin_price);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean);
            }
        });
    }

    private void onBuyClick(PackageCardBean bean) {
        if (null == bean) {
            return;
        }

        // isEmpty is true for a null token as well as an empty one, so both count as logged out
        // and no page opens.
        if (TextUtils.isEmpty(Api.token)) {
            Utils.GoLogin(context);
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, bean.getBuy_link());
        context.startActivity(intent);
    }

    /**
     * Emits one line per size value across all services: title, a space, then number and unit
     * joined, so title Area, number 90 and unit m2 give "Area 90m2". Services with a null or empty
     * value list add nothing, and a null field is appended as the text null.
     */
    private String getContent(PackageCardBean bean) {
        StringBuilder builder = new StringBuilder();

        if (null == bean) {
            return builder.toString();
        }

        List<PackageCardBean.ServiceBean> serviceBeans = bean.getService();
        if (null == serviceBeans || serviceBeans.size() == 0) {
            return builder.toString();
        }

        for (int i = 0; i < serviceBeans.size(); i++) {
            List<PackageCardBean.ServiceBean.ValBean> valBeans = serviceBeans.get(i).getVal();
            if (null == valBeans || valBeans.size() == 0) {
                continue;
            }

            for (int j = 0; j < valBeans.size(); j++) {
                PackageCardBean.ServiceBean.ValBean valBean = valBeans.get(j);
                builder.append(valBean.getSize_title());
                builder.append(" ");
                builder.append(valBean.getSize_num());
                builder.append(valBean.getUnit());
                builder.append("\n");
            }
        }


        String contentString = builder.toString();
        // Drops only the final newline so the view ends without a blank line; an empty result is
        // returned as "".
        return contentString.endsWith("\n") ? contentString.substring(0, contentString.length() - 1) : contentString;
    }
}
