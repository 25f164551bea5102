/*
 * Grid adapter for one page of home categories. Each cell shows a Glide-loaded image and a title,
 * has a fixed width given by the caller, and reports clicks with its position and category.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.net.pojo.CateBean;

public class HomeCateAdapter extends BaseRvAdapter<CateBean> {

    private final int cateWidth;

    public HomeCateAdapter(Context context,int cateWidth) {
        super(context);
        this.cateWidth=cateWidth;
    }

    @Override
    public int getLayoutResourceId(int pos) {

        return R.layout.list_item_home_cate_layout;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The width is set once, when the cell is created, because it is the same for every
        // position. The cast holds because the base class inflated the cell with layout params
        // taken from the parent RecyclerView.
        BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
        layoutParams.width=cateWidth;
        vh.itemView.setLayoutParams(layoutParams);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        CateBean item=data.get(position);
        ImageView imageView=holder.getView(R.id.iv_cate);
        Glide.with(context).load(item.getPhoto()).into(imageView);
        holder.setText(item.getTitle(),R.id.tv_cate_name);

        holder.itemView.setOnClickListener(view -> {
            if(listener!=null){
                listener.onItemClick(position,item);
            }
        });

    }
}
