package com.fenrario.common.base;

import android.content.Context;

import io.reactivex.ObservableTransformer;

/**
 * Contract a presenter uses to reach its screen: messages, a Context, and a lifecycle-bound
 * transformer.
 */
public interface BaseView {

    void setMsg(String msg);

    Context getContext();

    <T> ObservableTransformer<T,T> bindLifecycle();
}
