/*
 * Drives the pickup-exception screen: it loads exception data, looks up status and names, assigns
 * or cancels an assignment, and opens a door, each through its own Retrofit call. Every method
 * follows the same path: optionally show progress, enqueue the request, read the body as text, and
 * either treat the fixed not-logged-in JSON as a forced logout or parse the text with Gson into a
 * bean for a matching view method. The six requests are independent and share only the view and
 * context fields, so callers decide their order and responses may arrive in any order.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.base.GlobalField;
import com.example.administrator.expressdemo.courier.bean.CouierNameBean;
import com.example.administrator.expressdemo.courier.bean.FatchingAbnormalBean;
import com.example.administrator.expressdemo.courier.bean.InquireCourierBean;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;
import com.example.administrator.expressdemo.courier.contract.FatchingAbnormalContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
取件异常页面Presenter
 */
public class FatchingAbnormalPresenter implements FatchingAbnormalContract.IFatchingAbnormalPresenter {
    /**
     * Receives every result of this presenter; it is called from the callbacks after each request
     * returns, so it must still accept calls by then.
     */
    private FatchingAbnormalContract.IFatchingAbnormalView iFatchingAbnormalView;
    /**
     * Used to build the Retrofit helper, read the cookie preferences and start LoginActivity from
     * inside the callbacks.
     */
    private Context context;
    public FatchingAbnormalPresenter(Context context,FatchingAbnormalContract.IFatchingAbnormalView iFatchingAbnormalView){
        this.iFatchingAbnormalView=iFatchingAbnormalView;
        this.context=context;
    }
    @Override
    public void getFachAnormal(int CourierId) {
        // Unlike the other requests here, this one and getInquireCourier never show or hide
        // progress.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getFatchAbnormal(CourierId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable body goes through onFailure, which here only shows the message
                    // because this method shows no progress.
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                // Exact match on the whole body: the same JSON with other spacing or field order
                // is not seen as logged out and is passed to Gson.
                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    // commit is synchronous, so the emptied cookie is on disk before LoginActivity
                    // starts.
                    editor.commit();
                    Intent i =new Intent();
                    // NEW_TASK is needed to start an activity from a plain Context, and CLEAR_TASK
                    // wipes the back stack so the user cannot go back to this screen while logged
                    // out.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Log.e("dddddddd", jsonstr);
                    Gson gson=new Gson();
                    // A single FatchingAbnormalBean is read from the body, not a list.
                    FatchingAbnormalBean date = gson.fromJson(jsonstr, FatchingAbnormalBean.class);
                    iFatchingAbnormalView.showData(date);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
            }
        });
    }

    //通过快递的状态码查询是取件异常还是到件异常
    @Override
    public void getInquireCourier(int uid) {
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getInquireCourier(uid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    editor.commit();
                    Intent i =new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Log.e("dddddddd", jsonstr);
                    Gson gson=new Gson();
                    // The body is parsed as a list through a TypeToken and passed to
                    // showInquireData, leaving showData to getFachAnormal.
                    List<InquireCourierBean> date = gson.fromJson(jsonstr, new TypeToken<List<InquireCourierBean>>(){}.getType());
                    iFatchingAbnormalView.showInquireData(date);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
            }
        });
    }

    //进行分配方法
    @Override
    public void getMatchCourier(int id, String name) {
        // Progress shown here is hidden first thing in onResponse and again in onFailure, so every
        // outcome clears it.
        iFatchingAbnormalView.showProgress();
        new RetrofitUtils(context);
        // id and name are sent together in one call, and the reply is read as a MatchCourierBean.
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getMatchCourier(id,name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                iFatchingAbnormalView.hideProgress();
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    editor.commit();
                    Intent i =new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Gson gson=new Gson();
                    MatchCourierBean date = gson.fromJson(jsonstr, MatchCourierBean.class);
                    // getCancelMatchCourier reports through this same showSring with the same bean
                    // type, so the view receives both results the same way and cannot tell them
                    // apart by method.
                    iFatchingAbnormalView.showSring(date);
                    // The log comes after parsing, so a body Gson rejects throws before it is
                    // logged.
                    Log.e("dddddddd", jsonstr);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
                iFatchingAbnormalView.hideProgress();
            }
        });
    }

    //取消订单的方法
    @Override
    public void getCancelMatchCourier(String name) {
        iFatchingAbnormalView.showProgress();
        new RetrofitUtils(context);
        // Only the name is sent for the cancel request; no numeric id goes with it.
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getCancelMatchCourier(name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                iFatchingAbnormalView.hideProgress();
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    editor.commit();
                    Intent i =new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Gson gson=new Gson();
                    // Same bean type and view method as getMatchCourier.
                    MatchCourierBean date = gson.fromJson(jsonstr, MatchCourierBean.class);
                    iFatchingAbnormalView.showSring(date);
                    Log.e("dddddddd", jsonstr);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
                iFatchingAbnormalView.hideProgress();
            }
        });
    }
    //查询收件人和电话
    @Override
    public void getInquireExpress(int CourierId) {
        iFatchingAbnormalView.showProgress();
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getInquireExpress(CourierId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                iFatchingAbnormalView.hideProgress();
                // Retrofit gives a null body for a non-success HTTP status, so in that case the
                // request ends here with progress hidden and no view update.
                if (response.body() !=null) {
                    String jsonstr = null;
                    try {
                        jsonstr = RetrofitUtils.bodyText(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                        return;
                    }
                    String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                    if (jsonstr.equals(msg)) {
                        Log.e("dddddddd", jsonstr);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("cookie", "");
                        editor.commit();
                        Intent i = new Intent();
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.setClass(context, LoginActivity.class);
                        context.startActivity(i);
                    } else {
                        Gson gson = new Gson();
                        // The body is parsed as one CouierNameBean and handed to showName.
                        CouierNameBean date = gson.fromJson(jsonstr, CouierNameBean.class);
                        iFatchingAbnormalView.showName(date);
                        Log.e("dddddddd", jsonstr);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
                iFatchingAbnormalView.hideProgress();
            }
        });
    }

    //开门的方法
    @Override
    public void getOpenDoor(int CourierId) {
        // Shows progress for the door request; the result arrives as an OpenDoorBean through
        // showOpenDoor.
        iFatchingAbnormalView.showProgress();
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getOpenDoor(CourierId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                iFatchingAbnormalView.hideProgress();
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read goes through onFailure, which shows the message, hides
                    // progress and logs the cause.
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    editor.commit();
                    Intent i =new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Gson gson=new Gson();
                    OpenDoorBean date = gson.fromJson(jsonstr, OpenDoorBean.class);
                    iFatchingAbnormalView.showOpenDoor(date);
                    Log.e("dddddddd", jsonstr);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingAbnormalView.showInfo("网络请求失败");
                iFatchingAbnormalView.hideProgress();
                // In this presenter only this failure handler logs the Throwable, giving the cause
                // of a failed door request.
                Log.e("tag",t.toString());
            }
        });
    }
}
