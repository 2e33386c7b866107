package f.e.a.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies ApiClient.init with its configuration. Each customize method must return the builder
 * that should be built, normally the one passed in.
 */
public interface ApiConfigProvider {

    /**
     * 获取ClientConfig
     *
     * @return ClientConfig
     */
    ClientConfig getClientConfig();

    /**
     * 自定义 OkHttpClient.Builder
     */
    OkHttpClient.Builder customizeOkHttp(OkHttpClient.Builder builder);

    /**
     * 自定义 Retrofit.Builder
     *
     * @param builder Retrofit.Builder.
     * @return 返回 Retrofit.Builder
     */
    Retrofit.Builder customizeRetrofit(Retrofit.Builder builder);
}
