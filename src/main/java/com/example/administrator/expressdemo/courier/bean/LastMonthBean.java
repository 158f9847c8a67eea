/*
 * Carries one integer month count. It stays at zero until the setter is called.
 */
package com.example.administrator.expressdemo.courier.bean;

public class LastMonthBean {
    private int thisMonthNumber;

    public int getThisMonthNumber() {
        return thisMonthNumber;
    }

    public void setThisMonthNumber(int thisMonthNumber) {
        this.thisMonthNumber = thisMonthNumber;
    }
}
