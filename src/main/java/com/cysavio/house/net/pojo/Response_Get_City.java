package com.cysavio.house.net.pojo;

import java.io.Serializable;

/**
 * Response envelope that inherits error and message and parses data as Data_GetCity.
 */
public class Response_Get_City extends SharedResponse implements Serializable {
    public Data_GetCity data;
}
