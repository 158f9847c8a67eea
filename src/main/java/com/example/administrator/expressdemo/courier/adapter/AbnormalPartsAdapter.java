/*
 * Renders abnormal parcels in TakeTodayAdapter's pickup row format, since AbnormalPartsBean adds
 * nothing to FatchBaean.
 */
package com.example.administrator.expressdemo.courier.adapter;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.AbnormalPartsBean;

import java.util.List;

public class AbnormalPartsAdapter extends TakeTodayAdapter {

    public AbnormalPartsAdapter(Context context, List<AbnormalPartsBean> list) {
        super(context, list);
    }
}
