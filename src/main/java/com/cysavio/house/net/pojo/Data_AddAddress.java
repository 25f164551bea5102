/*
 * Gson target for an address list: a total count as a string plus the MyAddress items.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

public class Data_AddAddress {
    public String total_count;
    public List<MyAddress> items;
}
