/*
 * Carries an int msg together with one order's full details, nested as OrderInformationBean:
 * recipient, sender, addresses, tracking number, description, time and weight. Unlike OpenDoorBean
 * it holds a single order, not a list, and neither of its classes is Serializable.
 */
package com.example.administrator.expressdemo.courier.bean;

public class ProductionOrderNumberBean {
    private int msg;
    private OrderInformationBean order_information;

    public int getMsg() {
        return msg;
    }

    public OrderInformationBean getOrder_information() {
        return order_information;
    }

    /**
     * All ten fields are strings, order_time and weight included, so any parsing into dates or
     * numbers is left to whoever reads this bean.
     */
    public static class OrderInformationBean {
        private String recipient_name;
        private String recipient_phone;
        private String recipient_address;
        private String sender_name;
        private String sender_phone;
        private String mailing_address;
        private String tracking_number;
        private String description;
        private String order_time;
        private String weight;

        public String getRecipient_name() {
            return recipient_name;
        }

        public String getRecipient_phone() {
            return recipient_phone;
        }

        public String getRecipient_address() {
            return recipient_address;
        }

        public String getSender_name() {
            return sender_name;
        }

        public String getSender_phone() {
            return sender_phone;
        }

        public String getMailing_address() {
            return mailing_address;
        }

        public String getTracking_number() {
            return tracking_number;
        }

        public String getDescription() {
            return description;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getWeight() {
            return weight;
        }
    }
}
