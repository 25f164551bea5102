/*
 * Shows a half-screen popup with two linked lists. The left list shows top-level categories, and
 * the right list shows the subcategories of the tapped left item, starting with the first
 * category's. Picking a subcategory hands it to the listener given to setOnItemClickListener and
 * closes the popup. Callers build it with the categories, may set listeners, then call
 * showAsDropDown.
 */
package com.cysavio.house.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cysavio.house.R;
import com.cysavio.house.adapter.ServicePersonLeftCateAdapter;
import com.cysavio.house.adapter.ServicePersonRightCateAdapter;
import com.cysavio.house.adapter.listener.BaseListener;
import com.cysavio.house.net.pojo.ClassificationBean;

import java.util.List;

public class ServiceCateDoublePopupWindow {

    private final PopupWindow popupWindow;
    private final RecyclerView rvLeftList;
    private final RecyclerView rvRightList;
    private final ServicePersonLeftCateAdapter leftCateAdapter;
    private final ServicePersonRightCateAdapter rightCateAdapter;
    /**
     * Optional; while it is null, a subcategory tap only closes the popup.
     */
    private BaseListener<ClassificationBean.SubClassificationBean> listener;

    /**
     * leftCateDatas must hold at least one category, since its first entry seeds the right list.
     */
    public ServiceCateDoublePopupWindow(@NonNull Context context, List<ClassificationBean> leftCateDatas) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_double_list_layout, null);

        rvLeftList = view.findViewById(R.id.rv_left_list);
        rvRightList = view.findViewById(R.id.rv_right_list);

        leftCateAdapter = new ServicePersonLeftCateAdapter(context);
        leftCateAdapter.addData(leftCateDatas);
        rvLeftList.setAdapter(leftCateAdapter);
        rvLeftList.setLayoutManager(new LinearLayoutManager(context));

        rightCateAdapter = new ServicePersonRightCateAdapter(context);
        List<ClassificationBean.SubClassificationBean> rightCateDatas = leftCateDatas.get(0).getChildrens();
        if (null != rightCateDatas && rightCateDatas.size() > 0) {
            rightCateAdapter.addData(rightCateDatas);
        }
        rvRightList.setLayoutManager(new LinearLayoutManager(context));
        rvRightList.setAdapter(rightCateAdapter);

        leftCateAdapter.setOnItemClickListener((pos, data) -> {
            // The right adapter is cleared before the child check, so tapping a category without
            // children leaves no earlier subcategories in its data.
            rightCateAdapter.clearData();
            List<ClassificationBean.SubClassificationBean> childCateDatas = data.getChildrens();
            if (null == childCateDatas || childCateDatas.size() < 0) return;
            rightCateAdapter.addData(childCateDatas);
            rightCateAdapter.notifyDataSetChanged();
        });

        rightCateAdapter.setOnItemClickListener((pos, data) -> {
            // The listener always receives position 0 together with the chosen subcategory.
            if (null != listener) listener.onItemClick(0, data);
            dismiss();
        });

        // Half the display height in pixels; on a 1920-pixel-tall screen the popup is 960 pixels
        // tall.
        int windowHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight, true);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow on older platform versions only reacts
        // to outside touches when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Disabling clipping lets the popup extend past the screen edges instead of being moved or
        // shrunk to fit.
        popupWindow.setClippingEnabled(false);
    }

    public void showAsDropDown(View anchor) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnItemClickListener(BaseListener<ClassificationBean.SubClassificationBean> listener) {
        this.listener = listener;
    }

}
