/*
 * Holds the login answer: token, message, numeric uid and a string code, each with a getter and no
 * setter.
 */
package com.example.administrator.expressdemo.courier.bean;

public class LoginBean {
    private String token;
    private String msg;
    private int uid;
    private String code;

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public String getCode() {
        return code;
    }
}
