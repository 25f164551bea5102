/*
 * Pager adapter that splits categories into pages of two rows of columnCount cells and shows each
 * page as a grid RecyclerView backed by a HomeCateAdapter. setData rebuilds the page list,
 * instantiateItem creates a fresh grid for the requested page, and destroyItem removes it.
 * Category clicks on every page reach the single listener set through setOnCateClicklistener.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavio.house.R;
import com.cysavio.house.adapter.listener.BaseListener;
import com.cysavio.house.net.pojo.CateBean;

import java.util.ArrayList;
import java.util.List;

public class HomeCateVpAdapter extends PagerAdapter {


    private final List<List<CateBean>> pageData;
    private final int columnCount;

    private final Context context;
    private final LayoutInflater inflater;
    private final float columnWidth;
    private BaseListener<CateBean> listener;

    public HomeCateVpAdapter(Context context, int columnCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columnCount = columnCount;
        pageData = new ArrayList<>();
        // Each column gets an equal share of the screen width; for example, 1080 px over 4 columns
        // gives 270 px per cell.
        columnWidth = (float) context.getResources().getDisplayMetrics().widthPixels / columnCount;
    }

    public void clearData() {

        pageData.clear();
    }

    public void setData(List<CateBean> cateData) {

        // Clearing first makes setData replace the pages instead of appending to them.
        pageData.clear();
        List<List<CateBean>> buidResult = buildPageData(cateData);
        pageData.addAll(buidResult);

    }

    // Splits the categories into pages of two rows each
    private List<List<CateBean>> buildPageData(List<CateBean> cateData) {

        List<List<CateBean>> tempData = new ArrayList<>();

        if (cateData == null || cateData.size() == 0) return tempData;

        // Ceiling division: with 4 columns a page holds 8 items, so 11 categories give 11 / 8 = 1
        // page, plus one more for the remainder of 3, making 2 pages.
        int totalPage = cateData.size() / (columnCount*2);
        if(cateData.size()%(columnCount*2)>0){
            totalPage++;
        }

        for(int i=0;i<totalPage;i++){

            // Every page except the last is full, and the last runs to the end of the list; in the
            // example, page 1 holds indices 8 to 10.
            if(i<totalPage-1){
                // subList returns views backed by cateData, so structural changes to that list
                // after setData invalidate the pages.
                List<CateBean> list= cateData.subList(i*columnCount*2,(i+1)*(2*columnCount));
                tempData.add(list);

            }else{
                List<CateBean> list= cateData.subList(i*columnCount*2,cateData.size());
                tempData.add(list);
            }
        }

        return tempData;
    }


    @Override
    public int getCount() {
        return pageData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.vp_item_cate_layout, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        HomeCateAdapter adapter = new HomeCateAdapter(context, (int) columnWidth);
        adapter.setOnItemClickListener((pos, item) -> {
            if (listener != null) {
                // The listener always receives 0 as the position; only the category identifies
                // which cell was clicked.
                listener.onItemClick(0, item);
            }
        });
        adapter.addData(pageData.get(position));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnCateClicklistener(BaseListener<CateBean> listener) {

        this.listener = listener;
    }

}
