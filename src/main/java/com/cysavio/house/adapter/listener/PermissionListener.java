package com.cysavio.house.adapter.listener;

import java.util.List;

/**
 * 运行时请求权限回调
 */
public interface PermissionListener {
    /**
     * 通过
     */
    void onGranted();

    /**
     * 拒绝
     */
    void onDenied(List<String> deniedPermissions);
}
