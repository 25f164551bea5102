/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
