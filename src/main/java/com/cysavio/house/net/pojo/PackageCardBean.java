/*
 * Package card as received, with a title, photo, hot flag, three price strings, a sold count, two
 * links and a list of services. Each service holds a list of ValBean rows, and each row is a size
 * title, a size number and a unit. A card's contents are therefore read two lists deep, and either
 * list may be null.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

/**
 * A package card row and the services it holds.
 */
public class PackageCardBean {
    private String card_title;
    private String photo;
    private String is_hot;
    private String sell_price;
    private String cost_price;
    private String youhui_price;
    private String sold;
    private String link;
    private String buy_link;
    private List<ServiceBean> service;

    public String getCard_title() {
        return card_title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getYouhui_price() {
        return youhui_price;
    }

    public String getSold() {
        return sold;
    }

    public String getLink() {
        return link;
    }

    public String getBuy_link() {
        return buy_link;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    /**
     * Static nested classes, so a service or a row is built without a card instance; a null val
     * list means the service has no rows.
     */
    public static class ServiceBean {
        private List<ValBean> val;

        public List<ValBean> getVal() {
            return val;
        }

        public static class ValBean {
            private String size_title;
            private String size_num;
            private String unit;

            public String getSize_title() {
                return size_title;
            }

            public String getSize_num() {
                return size_num;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
