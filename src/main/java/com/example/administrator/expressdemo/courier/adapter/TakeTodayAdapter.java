/*
 * Turns each pickup bean into one text row and hands the rows to MailingPopAdapter.
 */
package com.example.administrator.expressdemo.courier.adapter;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.FatchBaean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a pickup: its number, weight and address.
 */
public class TakeTodayAdapter extends MailingPopAdapter {

    public TakeTodayAdapter(Context context, List<? extends FatchBaean> list) {
        // Starts from an empty list and appends, so number D1, weight 2 and address A become "D1
        // 2kg\nA". A null field prints as "null".
        super(context, new ArrayList<String>());
        for (FatchBaean bean : list) {
            add(bean.getOrder_number() + "  " + bean.getWeight() + "kg\n" + bean.getMailing_address());
        }
    }
}
