/*
 * Callback that receives a raw JSON response string together with a page name.
 */
package com.cysavio.house.net;

public interface JsonConvert<T> {
    void convert(String pageName, String responseJson);
}
