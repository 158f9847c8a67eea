/*
 * Holds two integer counts for a courier, an order figure and an exception figure. Each starts at
 * zero and is read and written through a plain getter and setter with no checks.
 */
package com.example.administrator.expressdemo.courier.bean;

public class FatchingAbnormalBean {
    private int Order_Information;
    private int Exceptions_Number;

    public int getOrder_Information() {
        return Order_Information;
    }

    public void setOrder_Information(int order_Information) {
        Order_Information = order_Information;
    }

    public int getExceptions_Number() {
        return Exceptions_Number;
    }

    public void setExceptions_Number(int exceptions_Number) {
        Exceptions_Number = exceptions_Number;
    }
}
