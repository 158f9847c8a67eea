/*
 * Forgot-password screen that only sets its title and closes when the back image is tapped. The
 * base activity's hooks supply the layout, look up both views, set the title and register the
 * activity as the click listener.
 */
package com.example.administrator.expressdemo.courier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;

public class ForgetActivity extends BaseActivity{

    private ImageView iv_curier_finish;
    private TextView tv_curier_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_forget;
    }

    @Override
    void initview() {
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("忘记密码");
    }

    @Override
    void listListener() {
        iv_curier_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled, so other clicks are ignored.
        switch (v.getId()){
            case R.id.iv_curier_finish:
                finish();
                break;

        }
    }
}
