/*
 * Loads the map's list of items and binds or unbinds an express box to a panel, reporting each
 * answer to one shared view. Each of the three methods enqueues its own Retrofit call and handles
 * the reply the same way: read the body, treat the fixed logged-out body as an expired session,
 * otherwise parse with Gson and call a view method. getQueryMap delivers a List of QueryMapBean to
 * showData; binding and unbinding both parse a MatchCourierBean but report through showMessage and
 * showMessageone respectively, which is how the view tells the two replies apart. Only the bind
 * request shows and hides a progress indicator; the other two report failure with a toast alone.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.QueryMapBean;
import com.example.administrator.expressdemo.courier.contract.QueryMapContract;
import com.example.administrator.expressdemo.courier.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMapPresenter implements QueryMapContract.IQueryMapPresenter {


    private Context context;
    private QueryMapContract.IQueryMapView iQueryMapView;


    public QueryMapPresenter(Context context, QueryMapContract.IQueryMapView iQueryMapView) {
        this.iQueryMapView = iQueryMapView;
        this.context = context;
    }

    @Override
    public void getQueryMap() {
        // The RetrofitUtils object is discarded; only the constructor call with the context
        // precedes newInstence, and each request method repeats it.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getQueryMap()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // When response is null the callback does nothing: no view call, no toast
                        // and no login redirect.
                        if (response != null) {
                            String  jsonstr = null;
                            try {
                                jsonstr = RetrofitUtils.bodyText(response);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed body read is treated as a network failure, so the toast
                                // appears, and return prevents the null string from being
                                // compared.
                                onFailure(call, e);
                                return;
                            }
                            // the server answers with this exact body when the session has expired
                            String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                            // Only an exact match is the logged-out signal; any other text,
                            // including a reordered version of the same object, is parsed as a
                            // list.
                            if (jsonstr.equals(msg)) {
                                Log.e("dddddddd", jsonstr);
                                SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("cookie", "");
                                // The write is synchronous, so the cookie is already empty when
                                // LoginActivity starts.
                                editor.commit();
                                Intent i = new Intent();
                                // NEW_TASK allows starting from a non-Activity context, and
                                // CLEAR_TASK clears the back stack so the map screen is not left
                                // underneath the login screen.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.setClass(context, LoginActivity.class);
                                context.startActivity(i);
                            } else {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the element type that a
                                // plain List class literal loses to erasure, so Gson builds
                                // QueryMapBean objects rather than generic maps.
                                List<QueryMapBean> date = gson.fromJson(jsonstr, new TypeToken<List<QueryMapBean>>() {
                                }.getType());
                                // The list goes to the view as parsed; a reply of [] gives an
                                // empty list.
                                iQueryMapView.showData(date);
                                Log.e("dddddddd", jsonstr);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void getBoundExpressBox(String panelId, int id, String name) {
        // This is the only request here that drives the indicator; both callback methods hide it
        // again.
        iQueryMapView.showProgress();
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getBoundExpressBox(panelId, id, name)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Hidden first so the indicator also closes on the logout path and when
                        // reading the body fails.
                        iQueryMapView.hideProgress();
                        String jsonstr = null;
                        try {
                            jsonstr = RetrofitUtils.bodyText(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Routes the read error to onFailure, which shows the toast and hides
                            // progress, then stops before the comparison.
                            onFailure(call, e);
                            return;
                        }
                        // the server answers with this exact body when the session has expired
                        String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                        if (jsonstr.equals(msg)) {
                            Log.e("dddddddd", jsonstr);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cookie", "");
                            // commit is synchronous, so the cleared cookie is saved before the new
                            // task starts.
                            editor.commit();
                            Intent i = new Intent();
                            // The flags start LoginActivity in a new task and drop the existing
                            // screens, so Back cannot return to the map.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.setClass(context, LoginActivity.class);
                            context.startActivity(i);
                        } else {
                            Gson gson = new Gson();
                            // Bind replies share MatchCourierBean with unbind replies; calling
                            // showMessage instead of showMessageone marks this one as the bind
                            // result.
                            MatchCourierBean date = gson.fromJson(jsonstr, MatchCourierBean.class);
                            iQueryMapView.showMessage(date);
                            Log.e("dddddddd", jsonstr);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The toast appears before the indicator is hidden, so the user sees the
                        // error even while progress is still closing.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        iQueryMapView.hideProgress();
                    }
                });
    }

    @Override
    public void getCancelBoundExpressBox(String panelId) {
        // No progress indicator is shown for unbinding, so nothing needs hiding in either callback
        // method.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence("http://203.0.113.1:8081/").create(APIService.class)
                .getCancelBoundExpressBox(panelId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonstr = null;
                        try {
                            jsonstr = RetrofitUtils.bodyText(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unreadable body is handled as a network failure and the method
                            // returns before the comparison.
                            onFailure(call, e);
                            return;
                        }
                        // the server answers with this exact body when the session has expired
                        String msg = "{\"msg\":\"未登录\",\"code\":\"1000000\"}";
                        if (jsonstr.equals(msg)) {
                            Log.e("dddddddd", jsonstr);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cookie", "");
                            // commit stores the empty cookie synchronously before the login screen
                            // is launched.
                            editor.commit();
                            Intent i = new Intent();
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Starts LoginActivity in a new task that replaces the current stack.
                            i.setClass(context, LoginActivity.class);
                            context.startActivity(i);
                        } else {
                            Gson gson = new Gson();
                            MatchCourierBean date = gson.fromJson(jsonstr, MatchCourierBean.class);
                            // Same bean type as the bind reply; showMessageone is what identifies
                            // this as the unbind result.
                            iQueryMapView.showMessageone(date);
                            Log.e("dddddddd", jsonstr);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failure gives only a toast; the view itself receives no call.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
