package com.fenrario.common.base;

import android.content.Context;

import g.a.h0;

public interface BaseView {

    /**
     * BaseFragment2 shows msg as a toast.
     */
    void setMsg(String msg);

    Context getContext();

    <T> h0<T,T> bindLifecycle();
}
