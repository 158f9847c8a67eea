/*
 * Updates an order's money and weight and can also request an order number, reporting both answers
 * through one view. getUpdateMoney passes three strings to the API with a progress indicator
 * around the call and shows the parsed MsgBean through showData. getProductionOrderNumber builds a
 * JSON body from a ShengChengBean and delivers a ProductionOrderNumberBean through showSData, so
 * the view can tell the two replies apart. In both callbacks the fixed logged-out body clears the
 * cookie and restarts at LoginActivity, and any other body is parsed with Gson.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.bean.MsgBean;
import com.example.administrator.expressdemo.courier.bean.ProductionOrderNumberBean;
import com.example.administrator.expressdemo.courier.bean.ShengChengBean;
import com.example.administrator.expressdemo.courier.contract.UpdateMoneyContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMoneyPresenter implements UpdateMoneyContract.IUpdateMoneyPresenter {


    private Context context;
    private UpdateMoneyContract.IUpdateMoneyView iUpdateMoneyView;

    public UpdateMoneyPresenter(Context context, UpdateMoneyContract.IUpdateMoneyView iUpdateMoneyView) {
        this.context = context;
        this.iUpdateMoneyView = iUpdateMoneyView;
    }

    @Override
    public void getUpdateMoney(String order_number, String money, String weight) {
        // Shown only for the money update; the order-number request below runs without an
        // indicator.
        iUpdateMoneyView.showProgress();
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getUpdateMoney(order_number, money, weight)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Hidden before reading the body so the indicator closes on the logout
                        // path and on a read failure too.
                        iUpdateMoneyView.hideProgress();
                        String jsonstr = null;
                        try {
                            jsonstr = RetrofitUtils.bodyText(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read is treated as a network failure, giving
                            // the toast and hiding progress, and return skips the null comparison.
                            onFailure(call, e);
                            return;
                        }
                        // the server answers with this exact body when the session has expired
                        String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                        // Only a body identical to this text is an expired session; anything else
                        // is parsed as a MsgBean.
                        if (jsonstr.equals(msg)) {
                            Log.e("dddddddd", jsonstr);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cookie", "");
                            // commit writes synchronously, so the empty cookie is saved before
                            // LoginActivity opens.
                            editor.commit();
                            Intent i = new Intent();
                            // NEW_TASK permits the start from a plain Context, and CLEAR_TASK
                            // removes the existing stack so Back does not return here.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.setClass(context, LoginActivity.class);
                            context.startActivity(i);
                        } else {
                            // Logged before parsing, so the raw reply is already in the log if
                            // Gson throws on malformed JSON.
                            Log.e("dddddddd", jsonstr);
                            Gson gson = new Gson();
                            MsgBean date = gson.fromJson(jsonstr, MsgBean.class);
                            // The update result goes to showData, while the order-number result
                            // uses showSData.
                            iUpdateMoneyView.showData(date);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // The toast is shown before the indicator is hidden; both use the context
                        // and view held from the constructor.
                        iUpdateMoneyView.hideProgress();
                    }
                });

    }

    @Override
    public void getProductionOrderNumber(int id , int orders_from) {
        // Gson serialises this bean into the request JSON, so its field names become the keys the
        // server reads.
        ShengChengBean sc=new ShengChengBean();
        sc.setId(id);
        sc.setOrders_from(orders_from);
        Gson gson = new Gson();
        String route = gson.toJson(sc);
        // The body is sent as UTF-8 JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), route);
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getProductionOrderNumber(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String  jsonstr = null;
                        try {
                            jsonstr = RetrofitUtils.bodyText(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read failure falls back to the toast-and-log path, and return
                            // stops the null body from reaching equals.
                            onFailure(call, e);
                            return;
                        }
                        // the server answers with this exact body when the session has expired
                        String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                        // The expired-session body must match exactly; any other text is parsed as
                        // a ProductionOrderNumberBean.
                        if (jsonstr.equals(msg)) {
                            Log.e("dddddddd", jsonstr);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cookie", "");
                            // commit is synchronous, so the cleared cookie is saved before the
                            // login screen is started.
                            editor.commit();
                            Intent i = new Intent();
                            // The flags make LoginActivity the root of a new task and discard the
                            // screens behind it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.setClass(context, LoginActivity.class);
                            context.startActivity(i);
                        } else {
                            Gson gson = new Gson();
                            ProductionOrderNumberBean date = gson.fromJson(jsonstr, ProductionOrderNumberBean.class);
                            // Sent to showSData rather than showData, so the view does not confuse
                            // it with the money-update reply.
                            iUpdateMoneyView.showSData(date);
                            Log.e("dddddddd", jsonstr);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // No progress was shown for this request, so the failure path only toasts
                        // and logs the throwable.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        Log.e("tag",t.toString());

                    }
                });
    }
}
