/*
 * Pairs an integer id with an integer orders_from value. Both start at zero and are set and read
 * without validation.
 */
package com.example.administrator.expressdemo.courier.bean;

public class ShengChengBean {

    private int id;
    private int orders_from;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrders_from() {
        return orders_from;
    }

    public void setOrders_from(int orders_from) {
        this.orders_from = orders_from;
    }
}
