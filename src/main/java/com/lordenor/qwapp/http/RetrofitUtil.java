package com.lordenor.qwapp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.manager.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit services on Canstants.HOST_URL. Instances are kept until reset(), so a
 * changed HOST_URL takes effect only after it. Every request carries the user's token.
 */
public class RetrofitUtil {

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> apis = new HashMap<>();

    /**
     * The one HTTP client of the app (LoadData uses it too). It adds the Authorization header.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = UserManager.getInstance().getToken();
                    if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        }
        return client;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T createApi(Context context, Class<T> clazz) {
        T api = (T) apis.get(clazz);
        if (api == null) {
            if (retrofit == null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                retrofit = new Retrofit.Builder()
                        .baseUrl(Canstants.HOST_URL)
                        .client(getClient())
                        // Call.enqueue answers on the main thread, as on a device
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                handler.post(command);
                            }
                        })
                        .addConverterFactory(Retrofit2ConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
            }
            api = retrofit.create(clazz);
            apis.put(clazz, api);
        }
        return api;
    }

    /**
     * Drops the built services, so the next createApi uses the current HOST_URL.
     */
    public static synchronized void reset() {
        retrofit = null;
        apis.clear();
    }
}
