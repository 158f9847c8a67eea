/*
 * Carries a single text msg, read through its getter.
 */
package com.example.administrator.expressdemo.courier.bean;

public class MsgBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
