package com.fenrario.common.base;

import android.content.Context;

import app.net.ResponseObserver;
import app.net.ResponseSubscriber;

import g.a.b0;
import g.a.h0;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiRequester<T> {

    public Map<String,RequestBody> toMultipartBody(Map<String,String> params){
        Map<String,RequestBody> bodyParams = new HashMap<>();
        for(String key : params.keySet()){
           // Every value becomes a multipart/form-data body. A null value is sent as an empty
           // string rather than skipped.
           RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key)==null ? "" :params.get(key));
           bodyParams.put(key,body);
        }
        return bodyParams;
    }

    /**
     * Unlike requestWithOptions, no lifecycle transformer is applied; isSync is always false here.
     */
    public void request(Context context, b0 response, ResponseObserver<T> callback) {
        requestInternal(context, false, response, callback);
    }
    public void requestInternal(Context context, boolean isSync, b0 response,ResponseObserver<T> callback) {
        ResponseSubscriber<T> responseSubscriber = new ResponseSubscriber<>(context, callback, isSync, true);
        response.H5(g.a.e1.b.c())
                .l7(g.a.e1.b.c())
                .Z3(g.a.s0.d.a.b())
                .c(responseSubscriber);
    }
    
    
    /**
     * Same as requestWithOptions, with onlyLogin fixed to true.
     */
    public void requestCached(Context context, b0 response, ResponseObserver<T> callback,h0<T,T> trans, boolean showProgress) {
        requestWithOptions(context, response, callback, trans, showProgress, true);
    }

    public void requestWithOptions(Context context, b0 response, ResponseObserver<T> callback,h0<T,T> trans, boolean showProgress, boolean onlyLogin) {
        ResponseSubscriber<T> responseSubscriber = new ResponseSubscriber<>(context, callback, showProgress, onlyLogin);
        // trans, for example from BaseView.bindLifecycle, is applied to the response before the
        // subscriber is attached.
        response
                .t0(trans)
                .H5(g.a.e1.b.c())
                .l7(g.a.e1.b.c())
                .Z3(g.a.s0.d.a.b())
                .c(responseSubscriber);
    }
}
