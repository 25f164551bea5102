/*
 * Gson target for the user center response: a phone string, a nested member object, a count string
 * and a nested url_data object.
 */
package com.cysavio.house.net.pojo;

public class MineInfoBean {

    private String phone;
    private PersonInfobean member;
    /**
     * Kept as the string received, so callers convert it if they need a number.
     */
    private String hongbao_count;
    private UrlInfoBean url_data;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public PersonInfobean getMember() {
        return member;
    }

    public void setMember(PersonInfobean member) {
        this.member = member;
    }

    public String getHongbao_count() {
        return hongbao_count;
    }

    public void setHongbao_count(String hongbao_count) {
        this.hongbao_count = hongbao_count;
    }

    public UrlInfoBean getUrl_data() {
        return url_data;
    }

    public void setUrl_data(UrlInfoBean url_data) {
        this.url_data = url_data;
    }
}
