/*
 * Pager adapter for an endless home banner. It reports a huge page count whenever there are slides
 * and maps each pager position onto a slide with position modulo the slide count. Each page is an
 * inflated ImageView loaded by Glide and removed again in destroyItem, and clicks report the
 * wrapped slide index.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.adapter.listener.BaseListener;
import com.cysavio.house.net.pojo.SlideBean;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {

    private List<SlideBean> data;
    private final LayoutInflater inflater;
    private BaseListener<SlideBean> listener;

    private Context context;
    private int currentIndex = -1;

    public HomeBannerAdapter(Context context, List<SlideBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        caculateIndex();
    }

    // Effectively endless paging; positions are wrapped onto the data
    @Override
    public int getCount() {
        // With no slides the count is 0, so instantiateItem, which divides by the size, is never
        // reached for an empty list.
        if (data == null || data.size() == 0) return 0;
        return Integer.MAX_VALUE;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void caculateIndex() {
        // The result is a multiple of the slide count, so it maps to slide 0 and leaves room to
        // page backwards; for example, 3 slides give 60, and 60 % 3 = 0.
        currentIndex = data.size() * 20;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        final SlideBean item = data.get(position % data.size());
        ImageView view = (ImageView) inflater.inflate(R.layout.vp_item_home_banner, container, false);
        container.addView(view);

        Glide.with(context).load(item.getThumb()).into(view);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position % data.size(), item);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(BaseListener<SlideBean> listener) {

        this.listener = listener;
    }

    /**
     * Indexes data directly, so it expects a wrapped index in 0..size-1, not a raw pager position.
     */
    public SlideBean getItemData(int position) {
        return data.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
