package com.example.administrator.expressdemo.courier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit of the presenters. Its client sends back the session cookie that the server
 * set, kept in SharedPreferences "cookie" under "cookie", and callbacks run on the main thread.
 * The system property server.url, when given, takes the place of the address that is passed.
 */
public class RetrofitUtils {
    private static Context context;

    public RetrofitUtils(Context context) {
        RetrofitUtils.context = context.getApplicationContext();
    }

    /** One client for every request: it holds the connections and threads that requests share. */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            SharedPreferences sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
            String cookie = sharedPreferences.getString("cookie", "");
            Request.Builder request = chain.request().newBuilder();
            if (!cookie.equals("")) {
                request.header("Cookie", cookie);
            }
            Response response = chain.proceed(request.build());
            String setCookie = response.header("Set-Cookie");
            if (setCookie != null) {
                sharedPreferences.edit().putString("cookie", setCookie.split(";")[0]).commit();
            }
            return response;
        }
    }).build();

    public static Retrofit newInstence(String url) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", url))
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    /** The text of an answer's body. An error status has no body, and fails like a read that broke. */
    public static String bodyText(retrofit2.Response<ResponseBody> response) throws IOException {
        if (response.body() == null) throw new IOException("HTTP " + response.code());
        return new String(response.body().bytes());
    }
}
