/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (see com.scwang.smartrefresh.layout.SmartRefreshLayout);
 * the stand-in layout shows the support library's spinner instead.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends View implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
