/*
 * Carries a single private name, with a getter and no setter.
 */
package com.example.administrator.expressdemo.courier.bean;

public class InquireCourierBean {
    private String name;

    public String getName() {
        return name;
    }
}
