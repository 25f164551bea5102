/*
 * Wraps a caller-supplied RecyclerView adapter in a full-width drop-down popup whose height
 * follows its content. Callers build it, may set a dismiss listener, and then open it with
 * showAsDropDown. Row taps are handled by whatever the adapter itself does.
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
import com.cysavio.house.adapter.BaseRvAdapter;
import com.cysavio.house.adapter.listener.BaseListener;

import java.util.Map;

public class SingleListPopupWindow {

    private final PopupWindow popupWindow;
    private final RecyclerView rvList;
    private BaseListener<Map.Entry<String, String>> listener;

    /**
     * Refreshes the adapter once it is attached, so rows added before construction are drawn.
     */
    public SingleListPopupWindow(@NonNull Context context, @NonNull BaseRvAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_single_list_layout, null);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();

        // Unlike the two-list popup, the height follows the content rather than being fixed at
        // half the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // Outside touches dismiss the popup; the background drawable set below lets older platform
        // versions register them.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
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

}
