/*
 * Loads the list for the pickup screen and passes it to the view. getFach shows progress, then
 * queues a Retrofit call whose callback reads the body as text. The fixed not-logged-in JSON
 * clears the saved cookie and sends the user to a fresh LoginActivity task. Any other text is
 * parsed into a list of FatchBaean for showData. Failures are reported through the view's showInfo
 * rather than a Toast.
 */
package com.example.administrator.expressdemo.courier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.base.APIService;
import com.example.administrator.expressdemo.courier.base.GlobalField;
import com.example.administrator.expressdemo.courier.bean.FatchBaean;
import com.example.administrator.expressdemo.courier.contract.FatchContract;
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
取件页面Presenter
 */
public class FatchPresenter implements FatchContract.IFatchingPresenter {
    private FatchContract.IFatchingView iFatchingView;
    private Context context;
    public FatchPresenter(Context context,FatchContract.IFatchingView iFatchingView){
        this.iFatchingView=iFatchingView;
        this.context=context;
    }
    @Override
    public void getFach(int CourierId) {
        iFatchingView.showProgress();
        // The RetrofitUtils instance built here is discarded; only its construction with the
        // context happens before the static newInstence call.
        new RetrofitUtils(context);
        RetrofitUtils.newInstence(GlobalField.BASE_URL).create(APIService.class).getFatch(CourierId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                iFatchingView.hideProgress();
                String jsonstr=null;
                try {
                    jsonstr = RetrofitUtils.bodyText(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reusing onFailure keeps one place that tells the view about the failure and
                    // hides progress.
                    onFailure(call, e);
                    return;
                }
                String msg="{\"msg\":\"未登录\",\"code\":\"1000000\"}";

                if (jsonstr.equals(msg)){
                    Log.e("dddddddd", jsonstr);
                    SharedPreferences sharedPreferences =context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cookie","");
                    // commit writes synchronously, so the emptied cookie is stored before the
                    // login screen starts and can read it.
                    editor.commit();
                    Intent i =new Intent();
                    // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK
                    // removes the current task's screens so back cannot return to them.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setClass(context, LoginActivity.class);
                    context.startActivity(i);
                }else {
                    Log.e("dddddddd", jsonstr);
                    Gson gson=new Gson();
                    // The generic list type has to come from a TypeToken; a body that is a JSON
                    // object rather than an array would not fit this type.
                    List<FatchBaean> date = gson.fromJson(jsonstr, new TypeToken<List<FatchBaean>>(){}.getType());
                    iFatchingView.showData(date);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iFatchingView.showInfo("网络请求失败");
                iFatchingView.hideProgress();
            }
        });
    }
}
