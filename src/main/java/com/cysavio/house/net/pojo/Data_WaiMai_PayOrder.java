/*
 * Serializable Gson target that holds every payment start parameter as a string. Fields missing
 * from a response stay null.
 */
package com.cysavio.house.net.pojo;

import java.io.Serializable;

public class Data_WaiMai_PayOrder implements Serializable {
    public String noncestr;
    public String wxpackage;
    public String partnerid;
    public String timestamp;
    public String prepayid;
    public String appid;
    /**
     * packageX and wxpackage are separate fields, and Gson fills each one only from a JSON key
     * with that exact name.
     */
    public String packageX;
    public String sign;
    public String signstr;
    public String go_order_detail;
    public String notify_url;
    public String total_fee;
    public String subject;
    public String body;
    public String partner;
    public String out_trade_no;
    public String _input_charset; // 一下属性为支付宝专属响应下
    public String sign_string;
    public String seller_id;
    public String sign_type;
    public String service;
    public String payment_type;

}
