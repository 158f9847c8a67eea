package com.example.administrator.expressdemo.courier.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows getLayoutId(), then binds the views, fills them and sets the listeners, in that order.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initview();
        initDate();
        listListener();
    }

    protected abstract int getLayoutId();

    abstract void initview();

    abstract void initDate();

    abstract void listListener();
}
