/*
 * Backs the last-month screen with two Retrofit calls: getLastMonth loads a LastMonthBean for the
 * courier and getSelectName loads a SelectNameBean for one item. Both callbacks read the body as
 * text and treat the fixed not-logged-in JSON as a logout that clears the cookie and restarts at
 * LoginActivity. Otherwise they parse the text with Gson and pass the bean to the view. Neither
 * method shows progress, and failures appear as a Toast rather than through the view.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.base.GlobalField;
import com.example.administrator.expressdemo.courier.bean.LastMonthBean;
import com.example.administrator.expressdemo.courier.bean.SelectNameBean;
import com.example.administrator.expressdemo.courier.contract.LastMonthContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
最近一个月Presenter
 */
public class LastMonthPresenter implements LastMonthContract.IFatchingPresenter  {
    /**
     * View receiving both results: showData for getLastMonth and showNameData for getSelectName.
     */
    private LastMonthContract.IFatchingView iFatchingView;
    /**
     * Needed in the callbacks for the Toast, the cookie preferences and starting LoginActivity.
     */
    private Context context;

    public LastMonthPresenter(Context context, LastMonthContract.IFatchingView iFatchingView){
        this.iFatchingView=iFatchingView;
        this.context=context;
    }
    @Override
    public void getLastMonth(int CourierId) {
        // The request is queued and this method returns at once; the callback below runs when the
        // response arrives.
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getLastMonth(CourierId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonstr = null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Sending a read error to onFailure gives the same network-failure Toast as a
                    // dropped connection.
                    onFailure(call, e);
                    return;
                }
                String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                // The whole body must equal the fixed string exactly; any other text, even the
                // same JSON reformatted, is parsed as a LastMonthBean.
                if (jsonstr.equals(msg)) {
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie", "");
                    // commit stores the emptied cookie synchronously before the login screen
                    // opens.
                    editor.commit();
                    Intent i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                } else {
                    Gson gson=new Gson();
                    // A single LastMonthBean, not a list, is read from the whole body.
                    LastMonthBean date = gson.fromJson(jsonstr, LastMonthBean.class);
                    iFatchingView.showData(date);
                    Log.e("dddddddd", jsonstr);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //查询快件信息和电话号码
    @Override
    public void getSelectName(int id) {
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getSelectName(id).enqueue(new Callback<ResponseBody>() {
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
                // An empty body is skipped entirely: there is no logout check and no parsing, and
                // the view is not called.
                if (!jsonstr.equals("")) {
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
                        // Parsed as one SelectNameBean and passed to showNameData.
                        SelectNameBean date = gson.fromJson(jsonstr, SelectNameBean.class);
                        iFatchingView.showNameData(date);
                        Log.e("dddddddd", jsonstr);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures only show a Toast; the view is not told, so it has no failure state to
                // clear.
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
