// Stand-in for a wheel picker view, backed by a NumberPicker.
package com.pl.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class WheelView extends FrameLayout {
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final NumberPicker picker;
    private ArrayList<String> data = new ArrayList<>();
    private OnSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null) {
                listener.endSelect(newVal, data.get(newVal));
            }
        });
        addView(picker);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(data.size() - 1);
        picker.setDisplayedValues(data.toArray(new String[0]));
        picker.setValue(0);
    }

    public String getSelectedText() {
        return data.get(picker.getValue());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
