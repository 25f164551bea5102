/*
 * Supplies rows for a menu built from a WebJson's item list, each row an icon and a label chosen
 * by the item's type string. getView reuses a recycled row through the holder stored in its tag.
 * Every call reads the items again through webJson.getParams().getItems(), so count and content
 * follow whatever that object holds at the time.
 */
package com.cysavio.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavio.house.R;
import com.cysavio.house.net.pojo.WebJson;

public class WebviewMoreAdapter extends BaseAdapter {
    private WebJson webJson;
    private Context context;

    public WebviewMoreAdapter(WebJson webJson, Context context) {
        this.webJson = webJson;
        this.context=context;
    }

    @Override
    public int getCount() {

        // Reads the list size on each call instead of caching it, so changes to the held WebJson
        // are seen on the next call.
        return webJson.getParams().getItems().size();
    }

    @Override
    public Object getItem(int i) {
        return webJson.getParams().getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift whenever the item list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholde viewholde;
        if (view == null) {
            // Inflating with a null parent ignores the root's XML layout parameters, and the list
            // applies defaults instead.
            view = LayoutInflater.from(context).inflate(R.layout.item_webview_more_adapter, null);
            viewholde = new viewholde(view);
            view.setTag(viewholde);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups run once per
            // inflated row.
            viewholde= (WebviewMoreAdapter.viewholde) view.getTag();
        }
        // The type is the receiver of equals, so a null type throws. Only these four types set
        // text and icon; any other type clears the reused row's.
        if (webJson.getParams().getItems().get(i).getType().equals("search"))
        {
            viewholde.textView.setText("搜索");
            viewholde.imageView.setImageResource(R.mipmap.icon_search);
        }
        else if (webJson.getParams().getItems().get(i).getType().equals("phone"))
        {
            viewholde.textView.setText("电话");
            viewholde.imageView.setImageResource(R.mipmap.btn_call_white_webview);

        }
        else if (webJson.getParams().getItems().get(i).getType().equals("share"))
        {
            viewholde.textView.setText("分享");
            viewholde.imageView.setImageResource(R.mipmap.navbar_btn_share);

        }
        else if (webJson.getParams().getItems().get(i).getType().equals("text"))
        {
            // Only text items take their label from the item's own params title; the other three
            // types use fixed labels.
            viewholde.textView.setText(webJson.getParams().getItems().get(i).getParams().getTitle());
            viewholde.imageView.setImageResource(R.mipmap.icon_text_white);

        }
        else
        {
            viewholde.textView.setText(null);
            viewholde.imageView.setImageDrawable(null);
        }





        return view;
    }

    /**
     * Caches the label and icon views of one inflated row.
     */
    class viewholde {
        private TextView textView;
        private ImageView imageView;

        public viewholde(View view) {
            textView = view.findViewById(R.id.textview);
            imageView = view.findViewById(R.id.image);
        }
    }
}
