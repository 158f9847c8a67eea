package com.example.administrator.expressdemo.courier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.bean.LoginBean;
import com.example.administrator.expressdemo.courier.contract.LoginContract;
import com.example.administrator.expressdemo.courier.presenter.LoginPresenter;

import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginContract.ILoginView {

    private ImageView iv_curier_finish;
    private TextView tv_curier_title;
    private EditText et_couser_password;
    private EditText et_couser_name;
    private Button bt_couser_login;
    private Dialog dialog;
    /**
     * Counts failed alias attempts for the life of this activity and is never reset, so across all
     * calls three failures in a row give counts 1, 2 and 3, and the third one stops retrying.
     */
    private int aliasRetries;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    void initview() {
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        et_couser_password = (EditText) findViewById(R.id.et_couser_password);
        et_couser_name = (EditText) findViewById(R.id.et_couser_name);
        bt_couser_login = (Button) findViewById(R.id.bt_couser_login);
    }

    @Override
    void initDate() {
        //开启推送
        JPushInterface.resumePush(getApplicationContext());
        //已保存 cookie 时直接进入主界面
        SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
        String cookie = sharedPreferences.getString("cookie", "");
        if(! cookie.equals("")){
            Intent mIntent = new Intent();
            mIntent.setClass(LoginActivity.this,CourierActivity.class);
            startActivity(mIntent);
            finish();
        }
        // Still runs after finish() above, because finish() only schedules the close and does not
        // return from initDate.
        iv_curier_finish.setVisibility(View.GONE);
        tv_curier_title.setText("登录");
    }

    @Override
    void listListener() {
        bt_couser_login.setOnClickListener(this);
        findViewById(R.id.tv_couser_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_couser_login:
                //点击登录之后的操作
                String name = et_couser_name.getText().toString();
                String password = et_couser_password.getText().toString();

                // Only exact empty strings are rejected; whitespace-only input such as "  " passes
                // on to the presenter.
                if(name.equals("")||password.equals("")){
                    Toast.makeText(LoginActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // A new presenter is built on every click and given this activity as both
                    // context and view, so its callbacks land on the methods below.
                    LoginPresenter loginPresenter = new LoginPresenter(this,this);
                    loginPresenter.getLogin(name,password);
                }

                break;
            case R.id.tv_couser_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public Context getCurContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // The returned dialog is kept so hideProgress can dismiss it; a second call before
        // hideProgress overwrites the reference to the first.
        dialog= DialogUIUtils.showMdLoading(this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }


    /**
     * 设置推送
     */
    public void setJpushAlias() {
        //极光推送
        SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
        // Falls back to 0 when no id has been stored, which registers the alias "0".
        int CourierId = sharedPreferences.getInt("CourierId", 0);
        JPushInterface.setAlias(LoginActivity.this, String.valueOf(CourierId), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // A non-zero result makes the method call itself again, at most twice more.
                if(i != 0 && ++aliasRetries <= 2){
                    setJpushAlias();
                }
            }
        });
    }
    @Override
    public void showData(LoginBean loginBean) {

        // A non-empty token marks success; any other result, whatever its code, only shows the
        // server message.
        if(!loginBean.getToken().equals("")){
            Toast.makeText(this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();


            //存入 SharedPreferences
            SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("CourierId", loginBean.getUid());
            editor.putString("username", et_couser_name.getText().toString());
            // commit writes synchronously, so the CourierId is already stored when setJpushAlias
            // reads it back below.
            editor.commit();
            //极光设置推送的别名
            setJpushAlias();

            Intent mIntent = new Intent();
            mIntent.setClass(LoginActivity.this,CourierActivity.class);
            startActivity(mIntent);
            finish();
        }else {

            if(loginBean.getCode().equals("1000000")){

                Toast.makeText(this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
