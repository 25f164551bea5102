/*
 * Gson target for the city list, with one ItemsEntity per city.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

public class Data_GetCity {
    public List<ItemsEntity> items;

    /**
     * Every value, including the ids and orderby, is a string as sent, so callers must parse any
     * number they need.
     */
    public static class ItemsEntity {
        public String city_id;
        public String province_id;
        public String city_code;
        public String province_name;
        public String city_name;
        public String pinyin;
        public String py;
        public String logo;
        public String mobile;
        public String phone;
        public String mail;
        public String siteurl;
        public String kfqq;
        public String dateline;
        public String orderby;
        public String audit;
        public String domain;
        public String theme_id;
    }
}
