/*
 * RecyclerView adapter for the home service list, built on the same pattern as BaseRvAdapter but
 * without extending it. Every row uses one layout and is bound from a ServiceInfoBean with an
 * image, title, subtitle and formatted minimum price. Row clicks pass the position and bean to the
 * listener set through setOnItemClickListener.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavio.house.R;
import com.cysavio.house.adapter.listener.BaseListener;
import com.cysavio.house.net.pojo.ServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private final static int VIEW_TYPE_HEADER = 18;
    private final static int VIEW_TYPE_NORMAL = 19;

    private List<ServiceInfoBean> data;
    private final LayoutInflater inflater;
    private View header;
    private Context context;

    public HomeAdapter(Context context) {

        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Appends after the current items rather than replacing them.
     */
    public void addData(List<ServiceInfoBean> infoBeanList) {

        data.addAll(infoBeanList);
    }

    public void clearData() {
        data.clear();

    }

    public void setHeader(View header) {
        this.header = header;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same layout.
        View view = inflater.inflate(R.layout.list_item_home_layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ServiceInfoBean bean = data.get(position);
        ImageView imageView = holder.getView(R.id.iv_image);

        Glide.with(context).load(bean.getPhoto()).into(imageView);
        holder.setText(bean.getTitle(), R.id.tv_name);
        holder.setText(bean.getSubtitle(), R.id.tv_descript);


        // The price is passed through a format string resource, so that resource decides the text
        // around it.
        holder.setText(context.getString(R.string.f起,bean.getMin_price()), R.id.tv_cost);

        // The listener is read when the row is clicked, not when it is bound, so a listener set
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(v->{
            if(listener!=null){
                listener.onItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private BaseListener<ServiceInfoBean> listener;

    public void setOnItemClickListener(BaseListener<ServiceInfoBean> listener) {
        this.listener = listener;
    }
}
