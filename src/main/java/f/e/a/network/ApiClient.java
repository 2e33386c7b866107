/*
 * Builds one process-wide Retrofit client for the app's HTTP API. init must run first: it stores
 * the application context, reads the ClientConfig from the provider, then setupRetrofit assembles
 * an OkHttp client with a disk cache, a cache-control interceptor, a header-and-signature
 * interceptor and body logging. The provider may adjust both builders, and the resulting Retrofit
 * is kept for createService to make service proxies from.
 */
package f.e.a.network;

import android.app.Application;
import android.text.TextUtils;

import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.LogUtil;
import app.common.base.util.NetworkUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile ApiClient instance = null;
    public static final int CONNECT_TIMEOUT_MS = 60000;
    public static final int READ_TIMEOUT_MS = 60000;
    private ClientConfig config;

    /**
     * Two days: 60 * 60 * 24 * 2 = 172800 seconds, used as max-stale on offline responses.
     */
    private static final long CACHE_MAX_AGE_SECONDS = 60 * 60 * 24 * 2;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private Retrofit retrofit;

    private void setupRetrofit(final ApiConfigProvider apiConfigProvider) {
        // Read once here and captured by the header interceptor, so later changes in UserPrefs
        // reach requests only after init runs again.
        final String phoneInfo = UserPrefs.getInstance().getPhoneInfo();
        final String deviceId = UserPrefs.getInstance().getUserDeviceId();

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //设置 Debug Log 模式

        File cacheFile = new File(AppUtils.getContext().getCacheDir(), "cache");
        final Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                LogUtil.log("CommonConfig----requestUrl", chain.request().url().toString());
                final String terminal = "android(" + phoneInfo + ")";
                // The signature covers query parameters for GET or body length for POST, plus
                // terminal and appid; any other method signs only those last two.
                Map<String, String> signParams = new HashMap<>();
                String method = chain.request().method();
                if (method.equals("GET")) {
                    for (String name : chain.request().url().queryParameterNames()) {
                        signParams.put(name, chain.request().url().queryParameter(name));
                    }
                } else if (method.equals("POST")) {
                    // URLs containing "picture" sign a length of "0" instead of the body's content
                    // length.
                    if (isPictureUrl(chain.request().url().toString())) {
                        signParams.put("length", "0");
                    } else {
                        signParams.put("length", "" + chain.request().body().contentLength());
                    }
                }
                signParams.put("terminal", terminal);
                signParams.put("appid", deviceId);

                // The header values are the same ones that were signed, and SignUtils.sign orders
                // keys, so the HashMap's iteration order does not change the signature.
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("terminal", terminal)
                        .addHeader("deviceId", deviceId)
                        .addHeader("signature", SignUtils.sign(signParams, "YOUR_SIGN_SECRET"))
                        .addHeader("Content-Type", "application/json;")
                        .build());
            }
        };

        final Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String cacheControl = request.cacheControl().toString();
                // Offline, a request with no cache-control of its own is sent as FORCE_NETWORK,
                // and one that had any is sent as FORCE_CACHE.
                if (!NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                    request = request.newBuilder()
                            .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                            .build();
                }
                Response originalResponse = chain.proceed(request);
                if (NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", cacheControl)
                            .build();
                } else {
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_MAX_AGE_SECONDS)
                            .build();
                }
            }
        };
        // cacheInterceptor is registered both as an application and a network interceptor, so it
        // runs around the cache and again on server responses. Application interceptors run in the
        // order added: cache rule, then headers and signing, then logging, which therefore shows
        // the added headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache);
        // Whatever builder the provider returns is the one built, so it may replace the defaults
        // set above.
        OkHttpClient okHttpClient = apiConfigProvider.customizeOkHttp(builder)
                .build();
        // Scalars is added before Gson so String bodies stay plain text; Retrofit uses the first
        // converter that accepts a type.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = apiConfigProvider.customizeRetrofit(retrofitBuilder)
                .build();
    }

    /**
     * Plain substring test on the whole URL, query included; null or empty returns false.
     */
    private boolean isPictureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("picture")) {
            return true;
        }
        return false;
    }

    public ClientConfig getConfig() {
        return config;
    }


    /**
     * Works only after init, since retrofit is assigned there.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }


    /**
     * Order matters: AppUtils.init supplies the context setupRetrofit needs for the cache
     * directory, and config must be set before setupRetrofit reads its base URL.
     */
    public void init(Application app, ApiConfigProvider apiConfigProvider) {
        AppUtils.init(app);
        config = apiConfigProvider.getClientConfig();
        setupRetrofit(apiConfigProvider);
    }
}
