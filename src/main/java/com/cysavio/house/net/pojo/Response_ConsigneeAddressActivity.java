/*
 * Response envelope whose data field is parsed as Data_AddAddress.
 */
package com.cysavio.house.net.pojo;

import java.io.Serializable;

public class Response_ConsigneeAddressActivity extends SharedResponse implements Serializable {
    public Data_AddAddress data;
}
