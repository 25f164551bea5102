/*
 * Base envelope for typed responses, and each subclass adds its own data field beside error and
 * message.
 */
package com.cysavio.house.net.pojo;

import java.io.Serializable;

public class SharedResponse implements Serializable {
    public String error;
    public String message;
}
