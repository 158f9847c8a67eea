/*
 * Carries an int msg; CabinetFragment reads 1 as success and anything else as failure.
 */
package com.example.administrator.expressdemo.courier.bean;

public class MatchCourierBean {
    private int msg;

    public int getMsg() {
        return msg;
    }
}
