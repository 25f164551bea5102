/*
 * Serializable envelope with error and message strings and a data payload object.
 */
package com.cysavio.house.net.pojo;

import java.io.Serializable;

public class Response implements Serializable {
    public String error;
    public String message;
    public Data data;

}
