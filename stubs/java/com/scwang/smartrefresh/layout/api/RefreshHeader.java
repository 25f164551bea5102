/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
