package com.cysavio.house.net.pojo;

/**
 * The server's city for a located city code.
 */
public class CityInfoModel {
    private String city_id;

    public String getCity_id() {
        return city_id;
    }
}
