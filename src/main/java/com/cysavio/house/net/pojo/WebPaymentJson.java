/*
 * Holds the eight params of a payment message, each read through a getter. Amounts and flags such
 * as is_use_money are kept as strings, so any numeric or yes/no reading is left to the caller.
 */
package com.cysavio.house.net.pojo;

/**
 * The params of a page's payment message.
 */
public class WebPaymentJson {
    private String from;
    private String code;
    private String rebackurl;
    private String order_id;
    private String is_use_money;
    private String use_money;
    private String card_id;
    private String amount;

    public String getFrom() {
        return from;
    }

    public String getCode() {
        return code;
    }

    public String getRebackurl() {
        return rebackurl;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getIs_use_money() {
        return is_use_money;
    }

    public String getUse_money() {
        return use_money;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getAmount() {
        return amount;
    }
}
