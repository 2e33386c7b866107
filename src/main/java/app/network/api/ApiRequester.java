package app.network.api;

import android.content.Context;

import app.CommonApiRequester;
import f.e.a.network.ApiClient;
import app.net.ResponseObserver;

import com.fenrario.common.CommonResponse;

import g.a.b0;
import g.a.h0;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The type parameter only types the cache transformer. request() always queries dict/listbypid and
 * upload() always posts to picture.
 */
public class ApiRequester<T> extends CommonApiRequester implements MapRequester<T>, MultipartRequester<T> {

    @Override
    public void upload(Context context, List<MultipartBody.Part> partList, boolean addRxCache, h0<T, T> rxCacheConfig, ResponseObserver observer) {
        b0<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .uploadPicture(partList);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    /**
     * The map goes out unchanged as query parameters; caching is left entirely to the caller's
     * flags.
     */
    @Override
    public void request(Context context, Map<String, String> map, boolean addRxCache, h0<T, T> rxCacheConfig, ResponseObserver observer) {
        b0<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getDictByParentId(map);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }
}
