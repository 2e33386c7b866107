package com.elvitro.hiproj.android.base;

import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;

/**
 * 描述: 通用界面基类
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment2<V, P> {
}
