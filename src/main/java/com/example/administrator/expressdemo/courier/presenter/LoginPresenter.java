/*
 * Sends the username and password to the server and hands the parsed reply to the login view.
 * getLogin shows progress, queues a Retrofit call, and in the callback reads the body as text and
 * parses it into a LoginBean for showData. Unlike the other presenters, it has no not-logged-in
 * check, and every readable body is parsed as a login reply.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.base.GlobalField;
import com.example.administrator.expressdemo.courier.bean.LoginBean;
import com.example.administrator.expressdemo.courier.contract.LoginContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    private LoginContract.ILoginView iLoginView;
    private Context context;

    //登录的Presenter
    public LoginPresenter(Context context, LoginContract.ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        this.context = context;
    }

    @Override
    public void getLogin(String username, String password) {
        iLoginView.showProgress();
        // The RetrofitUtils instance created here is discarded; only the constructor call with the
        // context takes place.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getLogin(username,password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                iLoginView.hideProgress();
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error is routed to onFailure, so the Toast appears and progress is
                    // hidden once more.
                    onFailure(call, e);
                    return;
                }
                Gson gson=new Gson();
                // Whatever the server returns is parsed as LoginBean; this presenter does not
                // judge success, and that decision rests with the view.
                LoginBean date = gson.fromJson(jsonstr, LoginBean.class);
                iLoginView.showData(date);
                Log.e("dddddddd", jsonstr);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                iLoginView.hideProgress();
            }
        });
    }
}
