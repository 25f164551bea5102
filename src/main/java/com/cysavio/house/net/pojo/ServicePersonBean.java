/*
 * Gson target for one entry in the service staff list: ids, name, face image URL, order count,
 * age, level and its label, score, distance label, category, city, and a link to the staff detail
 * web page. Every value, numeric ones included, stays the string received, so callers parse
 * numbers such as avg_score themselves.
 */
package com.cysavio.house.net.pojo;

public class ServicePersonBean {
    /**
     * link : http://service.example/house/index.html#/details?staff_id=10&cate=1&cate_id=354&cate_title=收纳整理&lat=30&lng=120

     */

    private String link;
    /**
     * staff_id : 10
     */

    private String staff_id;
    /**
     * city_id : 73
     */

    private String city_id;
    /**
     * name : 张三
     */

    private String name;
    /**
     * face : https://img.example/data/attachment/member/filekds96
     */

    private String face;
    /**
     * orders : 10
     */

    private String orders;
    /**
     * age : 1
     */

    private String age;
    /**
     * cate_id : 2
     */

    private String cate_id;
    /**
     * company_id : 16
     */

    private String company_id;
    /**
     * service_level : 3
     */

    private String service_level;
    /**
     * avg_score : 0.6
     */

    private String avg_score;
    /**
     * service_level_label : 猛士
     */

    private String service_level_label;
    /**
     * juli_label : 15km
     */

    private String juli_label;
    /**
     * cate_title : 家政搬运
     */

    private String cate_title;
    /**
     * city_name : 海宁市
     */

    private String city_name;

    /**
     * The link already carries staff_id, cate, cate_id, cate_title, lat and lng as query
     * parameters after the hash route, so it can be opened without adding anything. The getters
     * and setters only read and write fields and neither convert nor check values.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * The order count is stored as a string and is never converted to a number in this class.
     */
    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    /**
     * service_level and service_level_label both come from the response, and this class does not
     * derive either one from the other.
     */
    public String getService_level() {
        return service_level;
    }

    public void setService_level(String service_level) {
        this.service_level = service_level;
    }

    /**
     * A decimal string such as "0.6", so it needs a floating point parse, not an integer one.
     */
    public String getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    public String getService_level_label() {
        return service_level_label;
    }

    public void setService_level_label(String service_level_label) {
        this.service_level_label = service_level_label;
    }

    /**
     * Arrives already formatted with its unit, e.g. "15km". Nothing in this class computes it from
     * coordinates.
     */
    public String getJuli_label() {
        return juli_label;
    }

    public void setJuli_label(String juli_label) {
        this.juli_label = juli_label;
    }

    public String getCate_title() {
        return cate_title;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
