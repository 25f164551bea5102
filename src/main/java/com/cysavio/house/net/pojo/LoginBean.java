package com.cysavio.house.net.pojo;

/**
 * What a sign-in returns.
 */
public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
