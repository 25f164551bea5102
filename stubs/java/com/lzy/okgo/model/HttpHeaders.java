/*
 * Stand-in for OkGo's HttpHeaders (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> asMap() {
        return Collections.unmodifiableMap(headers);
    }
}
