package com.example.administrator.expressdemo.courier.bean;

/**
 * An abnormal parcel, shown like a pickup: its number, address and weight.
 */
public class AbnormalPartsBean extends FatchBaean {
}
