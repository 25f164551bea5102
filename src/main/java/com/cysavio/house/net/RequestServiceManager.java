/*
 * Creates an ApiRequestService from JHRetrofitFactory.getInstance() on every call, with no caching
 * in this class.
 */
package com.cysavio.house.net;

/**
 * Description : 通过动态代理生成网络请求服务实例
 */
public class RequestServiceManager {
    public static ApiRequestService getApiRequestService() {
        return JHRetrofitFactory.getInstance().create(ApiRequestService.class);
    }

}
