/*
 * Binds the map and multipart requester interfaces to one fixed endpoint each. request always
 * queries the dict/listbypid endpoint with the map, and upload always posts the parts to the
 * picture endpoint. Both build a Retrofit service from the shared ApiClient and pass the resulting
 * Observable, with the caller's cache flag and transformer, to the inherited requestWithOptions.
 */
package app.network.api;

import android.content.Context;

import f.e.a.network.ApiClient;
import app.net.ResponseObserver;

import com.fenrario.common.CommonResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The superclass is written with its full package name because this class has the same simple
 * name, ApiRequester.
 */
public class ApiRequester<T> extends com.fenrario.common.base.ApiRequester implements MapRequester<T>, MultipartRequester<T> {

    @Override
    public void upload(Context context, List<MultipartBody.Part> partList, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .uploadPicture(partList);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    @Override
    public void request(Context context, Map<String, String> map, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getDictByParentId(map);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }
}
