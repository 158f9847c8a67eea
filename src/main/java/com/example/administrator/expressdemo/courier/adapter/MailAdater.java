/*
 * A MailingPopAdapter under another name, with one plain text row per string.
 */
package com.example.administrator.expressdemo.courier.adapter;

import android.content.Context;

import java.util.List;

public class MailAdater extends MailingPopAdapter {

    public MailAdater(Context context, List<String> list) {
        super(context, list);
    }
}
