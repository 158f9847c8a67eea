/*
 * Carries an answer made of a code, a status and a list of orders, each order a nested
 * OrderInformationBean. Both classes implement Serializable, because Java serialization of the
 * outer object needs the orders held in its list to be serializable too. Fields have getters and
 * no setters.
 */
package com.example.administrator.expressdemo.courier.bean;

import java.io.Serializable;
import java.util.List;

public class OpenDoorBean implements Serializable {
    private String code;
    private String status;
    private List<OrderInformationBean> order_information;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderInformationBean> getOrder_information() {
        return order_information;
    }

    /**
     * A single order: id and orders_from are ints, while weight, number and both addresses are
     * strings.
     */
    public static class OrderInformationBean implements Serializable {
        private int id;
        private int orders_from;
        private String weight;
        private String order_number;
        private String mailing_address;
        private String recipient_address;

        public int getId() {
            return id;
        }

        public int getOrders_from() {
            return orders_from;
        }

        public String getWeight() {
            return weight;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getMailing_address() {
            return mailing_address;
        }

        public String getRecipient_address() {
            return recipient_address;
        }
    }
}
