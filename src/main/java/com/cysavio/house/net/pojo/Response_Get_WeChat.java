package com.cysavio.house.net.pojo;

import java.io.Serializable;

/**
 * Data_Get_WeChat has its own data field, so the entity sits at data.data in the JSON.
 */
public class Response_Get_WeChat extends SharedResponse implements Serializable {
    public Data_Get_WeChat data;
}
