package com.example.administrator.expressdemo.courier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;

public class QueryActivity extends BaseActivity {

    private TextView tv_curier_title;
    private ImageView iv_curier_finish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_query;
    }

    @Override
    void initview() {
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("查询");
    }

    @Override
    void listListener() {

        iv_curier_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered here, so other ids fall through the switch.
        switch (v.getId())
        {
            case R.id.iv_curier_finish:
                finish();
                break;
        }
    }
}
