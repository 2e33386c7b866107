package com.elvitro.hiproj.android.base;

import com.fenrario.common.CommonDataListActivity;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;

/**
 * 描述: 多列表界面基类
 */
public abstract class BaseDataListActivity<V extends BaseView, P extends BasePresenter<V>> extends CommonDataListActivity<V, P> {

}
