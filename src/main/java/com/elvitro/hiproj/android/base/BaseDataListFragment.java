package com.elvitro.hiproj.android.base;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseRefreshListFragment;
import com.fenrario.common.base.BaseView;

/**
 * 描述: 通用多列表界面基类
 */
public abstract class BaseDataListFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseRefreshListFragment<V, P> {


}
