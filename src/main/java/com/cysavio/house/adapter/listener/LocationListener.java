/*
 * Callback through which a caller is handed a city name as a string.
 */
package com.cysavio.house.adapter.listener;

public interface LocationListener {
    void setCity(String city);
}
