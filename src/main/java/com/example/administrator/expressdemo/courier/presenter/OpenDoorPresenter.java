/*
 * Asks the server to open a door for a courier and hands the parsed reply to the view. getOpenDoor
 * shows a progress indicator and enqueues an asynchronous Retrofit call, and both callback methods
 * hide the indicator again. A reply equal to the fixed logged-out body wipes the stored cookie and
 * restarts at LoginActivity; any other reply is parsed into an OpenDoorBean and passed to
 * showData. The context and view given to the constructor are used inside the callback, so both
 * must stay usable until the call finishes.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;
import com.example.administrator.expressdemo.courier.contract.OpenDoorContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenDoorPresenter implements OpenDoorContract.IOpenDoorPresenter {

    private Context context;
    private OpenDoorContract.IOpenDoorView iOpenDoorView;


    public OpenDoorPresenter(Context context, OpenDoorContract.IOpenDoorView iOpenDoorView) {
        this.iOpenDoorView = iOpenDoorView;
        this.context = context;
    }

    @Override
    public void getOpenDoor(int CourierId) {
        iOpenDoorView.showProgress();
        // The new RetrofitUtils is not kept; the constructor is called with the context just
        // before newInstence builds the service for the base URL.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getOpenDoor(CourierId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Hidden before anything else so the indicator closes on every reply path,
                        // including the logout redirect and a body-read failure.
                        iOpenDoorView.hideProgress();
                        String jsonstr = null;
                        try {
                            jsonstr = RetrofitUtils.bodyText(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read is reported like a network failure, which
                            // shows the error text and hides progress; return keeps the null
                            // jsonstr away from equals.
                            onFailure(call, e);
                            return;
                        }
                        // the server answers with this exact body when the session has expired
                        String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                        // Only an exact character match counts as logged out; a reply with other
                        // spacing or key order falls through to the Gson branch.
                        if (jsonstr.equals(msg)) {
                            Log.e("dddddddd", jsonstr);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cookie", "");
                            // commit writes synchronously, so the empty cookie is stored before
                            // the login screen starts.
                            editor.commit();
                            Intent i = new Intent();
                            // NEW_TASK lets a non-Activity context start the activity, and
                            // CLEAR_TASK removes the current stack so Back cannot return to this
                            // screen.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.setClass(context, LoginActivity.class);
                            context.startActivity(i);
                        } else {
                            Gson gson = new Gson();
                            OpenDoorBean date = gson.fromJson(jsonstr, OpenDoorBean.class);
                            iOpenDoorView.showData(date);
                            Log.e("dddddddd", jsonstr);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        iOpenDoorView.showInfo("网络请求失败");
                        iOpenDoorView.hideProgress();
                    }
                });
    }
}
