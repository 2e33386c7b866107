package app.network.api;

import android.content.Context;

import io.reactivex.ObservableTransformer;

import java.util.List;

import okhttp3.MultipartBody;

import app.net.ResponseObserver;

/**
 * Multipart请求接口
 */
public interface MultipartRequester<T> {
    /**
     * @param context       上下文
     * @param partList      参数
     * @param addRxCache    是否缓存
     * @param rxCacheConfig 缓存配置
     * @param observer      结果回调
     */
    void upload(Context context, List<MultipartBody.Part> partList, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer);
}
