/*
 * Holds a pickup's order number, mailing address and weight, all as strings; TakeTodayAdapter
 * builds each row from them.
 */
package com.example.administrator.expressdemo.courier.bean;

public class FatchBaean {
    private String order_number;
    private String mailing_address;
    private String weight;

    public String getOrder_number() {
        return order_number;
    }

    public String getMailing_address() {
        return mailing_address;
    }

    public String getWeight() {
        return weight;
    }
}
