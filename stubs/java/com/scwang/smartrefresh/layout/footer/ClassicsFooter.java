/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends View implements RefreshFooter {
    /**
     * Draws nothing, unlike the library's footer, which shows status text.
     */
    public ClassicsFooter(Context context) {
        super(context);
    }
}
