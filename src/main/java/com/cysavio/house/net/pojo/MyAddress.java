/*
 * Serializable Gson target for one saved address: ids, contact details, coordinates as strings,
 * the is_in and is_default flags, and an int type.
 */
package com.cysavio.house.net.pojo;

import java.io.Serializable;

public class MyAddress implements Serializable {
    public String addr_id;
    public String uid;
    public String contact;
    public String mobile;
    public String house;
    public String addr;
    public String lng;
    public String lat;
    public String is_in;
    public String is_default;
    public int type;

}
