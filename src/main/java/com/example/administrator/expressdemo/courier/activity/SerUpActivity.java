package com.example.administrator.expressdemo.courier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.administrator.expressdemo.R;

public class SerUpActivity extends BaseActivity {

    private ImageView iv_curier_finish;
    private View rel_curier_setup_about;
    private TextView tv_curier_title;
    private TextView button_couser_tuicu;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_setup;
    }

    @Override
    void initview() {
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        rel_curier_setup_about = findViewById(R.id.rel_curier_setup_about);
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        button_couser_tuicu = (TextView) findViewById(R.id.button_couser_tuicu);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("设置");
    }

    @Override
    void listListener() {
        iv_curier_finish.setOnClickListener(this);
        rel_curier_setup_about.setOnClickListener(this);
        button_couser_tuicu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_curier_finish:
                finish();
                break;
            case R.id.rel_curier_setup_about:
                Intent mIntent = new Intent();
                mIntent.setClass(SerUpActivity.this,AboutUsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.button_couser_tuicu:
                DialogUIUtils.showMdAlert(this, "提示", "是否确定退出登录", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        // Only the "cookie" key is overwritten with ""; CourierId and username
                        // stay in the same preferences. The empty value is what makes
                        // LoginActivity stay on its form instead of jumping to CourierActivity.
                        SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("cookie","");
                        editor.commit();
                        Intent intent = new Intent();
                        // 清空任务栈后打开登录页
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(SerUpActivity.this, LoginActivity.class);
                        startActivity(intent);
                        DialogUIUtils.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        DialogUIUtils.dismiss();
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
