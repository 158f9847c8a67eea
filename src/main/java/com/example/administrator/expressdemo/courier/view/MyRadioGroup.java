/*
 * A RadioGroup that adds nothing and builds only from XML, through the two-argument constructor.
 */
package com.example.administrator.expressdemo.courier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
