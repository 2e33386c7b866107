/*
 * Runs an RxJava Observable with subscription and disposal on the io scheduler and delivers
 * results on the Android main thread to a ResponseSubscriber that wraps the caller's
 * ResponseObserver. request goes through requestInternal. requestCached goes through
 * requestWithOptions, which first composes a caller-given transformer. The ResponseSubscriber is
 * built with progress and cancelable flags. toMultipartBody separately turns string form fields
 * into multipart RequestBody parts.
 */
package com.fenrario.common.base;

import android.content.Context;

import app.net.ResponseObserver;
import app.net.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiRequester<T> {

    public Map<String,RequestBody> toMultipartBody(Map<String,String> params){
        Map<String,RequestBody> bodyParams = new HashMap<>();
        for(String key : params.keySet()){
           // A null value becomes an empty body, so each key in params still yields a part.
           RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key)==null ? "" :params.get(key));
           bodyParams.put(key,body);
        }
        return bodyParams;
    }

    /**
     * Unlike requestWithOptions, no lifecycle transformer is applied; showProgress is always false here.
     */
    public void request(Context context, Observable response, ResponseObserver<T> callback) {
        requestInternal(context, false, response, callback);
    }
    public void requestInternal(Context context, boolean showProgress, Observable response,ResponseObserver<T> callback) {
        // The last argument is the cancelable flag, which is fixed to true here.
        ResponseSubscriber<T> responseSubscriber = new ResponseSubscriber<>(context, callback, showProgress, true);
        // Callbacks are posted to the main thread, so the observer may touch views.
        response.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }
    
    
    /**
     * Same as requestWithOptions, with cancelable fixed to true.
     */
    public void requestCached(Context context, Observable response, ResponseObserver<T> callback,ObservableTransformer<T,T> trans, boolean showProgress) {
        requestWithOptions(context, response, callback, trans, showProgress, true);
    }

    /**
     * trans is applied with compose before the scheduling operators. It can be a lifecycle
     * transformer such as the one from BaseView.bindLifecycle.
     */
    public void requestWithOptions(Context context, Observable response, ResponseObserver<T> callback,ObservableTransformer<T,T> trans, boolean showProgress, boolean cancelable) {
        ResponseSubscriber<T> responseSubscriber = new ResponseSubscriber<>(context, callback, showProgress, cancelable);
        response
                .compose(trans)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }
}
