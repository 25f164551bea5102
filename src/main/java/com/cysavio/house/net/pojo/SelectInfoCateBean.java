/*
 * Keeps selectinfo_cate as a single string field with a getter and a setter.
 */
package com.cysavio.house.net.pojo;

public class SelectInfoCateBean {

    /**
     * selectinfo_cate : {"竞价服务":"1","家政装修":"2","同城二手":"3","租房":"4","招聘":"5","其他":"6"}
     */

    private String selectinfo_cate;

    public String getSelectinfo_cate() {
        return selectinfo_cate;
    }

    public void setSelectinfo_cate(String selectinfo_cate) {
        this.selectinfo_cate = selectinfo_cate;
    }
}
