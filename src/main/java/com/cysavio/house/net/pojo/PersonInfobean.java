/*
 * Signed-in member's face, mobile, nickname and money, all strings, so money must be parsed before
 * any arithmetic.
 */
package com.cysavio.house.net.pojo;

/**
 * The signed-in member.
 */
public class PersonInfobean {
    private String face;
    private String mobile;
    private String nickname;
    private String money;

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }
}
