/*
 * Enterprise row as sent by the server. All nine fields are strings, numbers and flags included,
 * so callers must parse values such as orders or avg_score themselves. Utils.parseDouble does
 * this, turning a null into 0. Any getter returns null when the server omits that field.
 */
package com.cysavio.house.net.pojo;

/**
 * An enterprise row.
 */
public class EnterpriseBean {
    private String logo;
    private String title;
    private String service_level;
    private String is_commend;
    private String juli_label;
    private String addr;
    private String orders;
    private String avg_score;
    private String link;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getService_level() {
        return service_level;
    }

    public String getIs_commend() {
        return is_commend;
    }

    public String getJuli_label() {
        return juli_label;
    }

    public String getAddr() {
        return addr;
    }

    public String getOrders() {
        return orders;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getLink() {
        return link;
    }
}
