/*
 * Backs a ListView with the given strings, each drawn in the platform's single-TextView row layout
 * simple_list_item_1.
 */
package com.example.administrator.expressdemo.courier.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row a string.
 */
public class MailingPopAdapter extends ArrayAdapter<String> {

    public MailingPopAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
