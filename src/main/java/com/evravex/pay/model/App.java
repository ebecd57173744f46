/*
 * Initialises the shared utility libraries when the process starts, and builds the single Retrofit
 * client that every request goes through. The client adds an OkHttp interceptor that stamps each
 * request with the saved token. The static fields are filled in onCreate, so they are null before
 * the Application has been created.
 */
package com.evravex.pay.model;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evravex.pay.R;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the application context and the API client.
 */
public class App extends Application {

    public static Context context;
    public static IApiTwo iApiTwo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Code elsewhere reads App.context statically; it is the application context, not an
        // Activity.
        context = this;
        Utils.init(this);
        ToastUtils.init(this);
        // Every request carries the login token saved in SPUtils.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read from SPUtils on each request, so a token saved after login
                // applies without rebuilding the client.
                return chain.proceed(chain.request().newBuilder()
                        .header("token", SPUtils.getInstance().getString("token")).build());
            }
        }).build();
        // The base URL comes from a string resource. The RxJava2 adapter lets the service methods
        // return Observable, and Gson turns the reply bodies into the bean classes.
        iApiTwo = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IApiTwo.class);
    }
}
