/*
 * Builds the shared Retrofit instances in a static initializer and hands out service proxies from
 * them. All instances use the same base URL and deliver callbacks through MAIN_THREAD. They differ
 * in converter, Gson for the standard one and scalars for the rest, and in their OkHttp client.
 * The proxy instance comes from initProxyClient, which can be called again to rebuild it from
 * current settings. Each create call uses whichever instance is current at that moment, so a
 * rebuild affects only services created afterwards.
 */
package com.pelraria.business.network;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelraria.business.AppHolder;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.lib.common.utils.MainHandler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import okhttp3.logging.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitClients {

    private static Retrofit standardRetrofit;

    private static Retrofit plainRetrofit;

    private static Retrofit interceptedRetrofit;

    private static Retrofit proxyRetrofit;

    private static Map<Integer, Retrofit> retrofitInstances = new ConcurrentHashMap<>();

    // 回调在主线程执行，同 Retrofit 在 Android 上的默认（它只在 Dalvik 上自选主线程）
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            MainHandler.post(command);
        }
    };

    static {
        OkHttpClient basicClient;
        OkHttpClient gzipClient;
        // When this holds, both clients get Stetho and a BODY-level logger that records full
        // request and response bodies; otherwise they carry only the timeouts, plus the gzip
        // interceptor on gzipClient.
        if (AppHolder.isInitialized()) {
            Stetho.initializeWithDefaults(AppHolder.getContext());
            // The same logging interceptor instance is shared by both clients.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The two 15000 ms settings give 15 seconds to connect and 15 seconds per read, while
            // the write timeout stays at OkHttp's default.
            basicClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
            // Differs from basicClient only by the extra GzipHeaderInterceptor. It backs
            // interceptedRetrofit, which carries the gzip uploads.
            gzipClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new com.pelraria.lib.common.network.GzipHeaderInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            basicClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
            gzipClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new com.pelraria.lib.common.network.GzipHeaderInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        // The only instance with the Gson converter, for services whose methods expect parsed JSON
        // objects.
        standardRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(basicClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();

        // ScalarsConverterFactory lets methods declared as Call<String> receive the raw body text,
        // and RequestSender's plain path uses this instance.
        plainRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(basicClient)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();

        // Backs createInterceptedService, which postGzipBody uses for its compressed uploads.
        interceptedRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(gzipClient)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();

        // Runs here so that proxyRetrofit exists before the first createProxyService call.
        initProxyClient();
    }

    public static void initProxyClient() {
        OkHttpClient httpClient;
        // Read on each call, so a changed AllowProxy value takes effect only when initProxyClient
        // runs again.
        boolean allowProxy = ConfigPreferences.getBoolean("AllowProxy", Boolean.valueOf(false));
        // The default proxy selection is kept if any one of the three conditions holds, and
        // Proxy.NO_PROXY is used only when all are false.
        if (allowProxy || AppHolder.isInitialized() || AppHolder.isInBackground()) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            // bypass any system proxy
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        // Reassigns the static field without locking, and services created earlier keep the
        // previous instance.
        proxyRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(httpClient)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    /**
     * Each call makes a new proxy object for the interface, while the Retrofit and OkHttp client
     * behind it are shared.
     */
    public static <S> S createStandardService(Class<S> serviceClass) {
        return standardRetrofit.create(serviceClass);
    }

    public static <S> S createPlainService(Class<S> serviceClass) {
        return plainRetrofit.create(serviceClass);
    }

    public static <S> S createProxyService(Class<S> serviceClass) {
        return proxyRetrofit.create(serviceClass);
    }

    public static <S> S createInterceptedService(Class<S> serviceClass) {
        return interceptedRetrofit.create(serviceClass);
    }

}
