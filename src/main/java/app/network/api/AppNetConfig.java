/*
 * Supplies the network library with its settings: the URLs from ApiUrls, the main activity class,
 * an OkHttp builder with TokenInterceptor added, and the Retrofit builder left unchanged.
 */
package app.network.api;

import com.elvitro.hiproj.android.activity.MainActivity;

import f.e.a.network.ApiConfigProvider;
import f.e.a.network.ClientConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AppNetConfig implements ApiConfigProvider {
    @Override
    public ClientConfig getClientConfig() {

        // ApiUrls is read on each call, so changes to its static fields only reach configs built
        // afterwards.
        String baseUrl = ApiUrls.primaryBaseUrl;
        String secondBaseUrl = ApiUrls.secondaryBaseUrl;
        String thirdBaseUrl = ApiUrls.tertiaryBaseUrl;
        String updateUrl = ApiUrls.appUpdateUrl;
        return ClientConfig.newBuilder()
                .setBaseUrl(baseUrl)
                .setThirdBaseUrl(thirdBaseUrl)
                .setSecondBaseUrl(secondBaseUrl)
                .setUpdateUrl(updateUrl)
                .setMainActivityClass(MainActivity.class)
                .build();
    }

    //若需要自定义HttpClient请在此处定制
    @Override
    public OkHttpClient.Builder customizeOkHttp(OkHttpClient.Builder builder) {
        // As a network interceptor, TokenInterceptor sees each request actually sent over the
        // wire, redirects included, but not responses served from the OkHttp cache.
        return builder
                .addNetworkInterceptor(new TokenInterceptor());
    }


    //若需要自定义Retrofit请在此处定制
    @Override
    public Retrofit.Builder customizeRetrofit(Retrofit.Builder builder) {
        return builder;
    }
}
