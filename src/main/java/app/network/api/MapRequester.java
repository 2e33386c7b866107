package app.network.api;

import android.content.Context;

import io.reactivex.ObservableTransformer;

import java.util.Map;

import app.net.ResponseObserver;

/**
 * Map参数请求接口
 *
 * @param <T> 数据类型
 */
public interface MapRequester<T> {
    /**
     * Map参数请求
     *
     * @param context       上下文
     * @param map           参数
     * @param addRxCache    是否缓存
     * @param rxCacheConfig 缓存配置
     * @param observer      结果回调
     */
    void request(Context context, Map<String, String> map, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer);
}
