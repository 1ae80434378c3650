/*
 * Builds and caches one Retrofit stack per host type and hands out its ApiService proxy or
 * OkHttpClient. The first getDefault or getOkHttpClient call for a type runs the private
 * constructor. It wires an OkHttp client with a disk cache, a cache-rewriting interceptor, a JSON
 * Content-Type header and basic logging, then a Gson and RxJava Retrofit on the host from
 * ApiConstants.getHost. Later calls reuse the stored instance. Callers pass getCacheControl as
 * each request's Cache-Control header, and the interceptor reads the network state again to pick
 * network or cache.
 */
package com.ixverex.nfc.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.ixverex.nfc.net.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求管理
 * 1.请求ApiService
 * 2.OKHttp拦截器
 */
public class Api {
    /**
     * 1000 * 800 = 800,000 ms, i.e. 800 seconds, because OkHttp is given these values in
     * milliseconds.
     */
    public static final int CONNECT_TIME_OUT = 1000 * 800;//连接超时
    public static final int READ_TIME_OUT = 1000 * 800;//读取超时
    public ApiService apiService;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    /**
     * Keyed by the HostType int. The capacity TYPE_COUNT only presizes the array, so other keys
     * still work; entries are added lazily and never removed.
     */
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(HostType.TYPE_COUNT);//用来存放各种Host的Retrofit

    //设缓存有效期为两天
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    //查询缓存的Cache-Control设置，为if-only-cache时只查询缓存而不会请求服务器，max-stale可以配合设置缓存失效时间
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    //查询网络的Cache-Control设置，头部Cache-Control设为max-age=0时则不会使用缓存而请求服务器
    private static final String CACHE_CONTROL_AGE = "max-age=0";

    /**
     * 设置缓存有效期
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            // Offline, a request with an empty Cache-Control is forced to the network, and one
            // with any value (e.g. "only-if-cached, max-stale=172800" from getCacheControl) is
            // forced to the cache.
            if (!NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private Api(int hostType) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //缓存
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        // 1024 * 1024 * 100 = 104,857,600 bytes, kept in a "cache" folder under the app's cache
        // directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        //添加超文本协议请求拦截器
        okhttp3.Interceptor interceptor = new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };
        // Application interceptors run in the order added: cache rewrite, then Content-Type, then
        // logging, so the log shows the rewritten request. The rewrite is also a network
        // interceptor, so it sees responses that come from the network.
        try {
            //定制OkHttp
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                    //设置请求读写的超时时间
                    .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(mRewriteCacheControlInterceptor)
                    .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                    .addInterceptor(interceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .cache(cache);
            okHttpClient = httpClientBuilder.build();

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .serializeNulls()
                    .create();

            //获取retrofit的实例
            retrofit = new Retrofit.Builder()
                    //自己定义的OkHttpClient
                    .client(okHttpClient)
                    //自定义Gson解析
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    //配置回调库，采用RxJava
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    //添加baseurl
                    .baseUrl(ApiConstants.getHost(hostType))
                    .build();
            //这里采用的是Java的动态代理模式
            apiService = retrofit.create(ApiService.class);//创建服务
        } catch (Exception e) {

        }
    }

    public static ApiService getDefault(int hostType) {
        // Creates the Api for hostType on first use and stores it, so later calls with the same
        // type return the same ApiService proxy.
        Api retrofitManager = sRetrofitManager.get(hostType);
        if (retrofitManager == null) {
            retrofitManager = new Api(hostType);
            sRetrofitManager.put(hostType, retrofitManager);
        }
        return retrofitManager.apiService;
    }

    public static OkHttpClient getOkHttpClient() {
        // Returns the client of the Api stored under HostType.NETEASE_NEWS_VIDEO, building that
        // entry the same way getDefault does if absent.
        Api retrofitManager = sRetrofitManager.get(HostType.NETEASE_NEWS_VIDEO);
        if (retrofitManager == null) {
            retrofitManager = new Api(HostType.NETEASE_NEWS_VIDEO);
            sRetrofitManager.put(HostType.NETEASE_NEWS_VIDEO, retrofitManager);
        }
        return retrofitManager.okHttpClient;
    }

    @NonNull
    public static String getCacheControl() {
        // Meant as the Cache-Control argument of ApiService methods: "max-age=0" online,
        // "only-if-cached, max-stale=172800" offline.
        return NetWorkUtils.isNetConnected(BaseApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
}
