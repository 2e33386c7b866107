/*
 * Base fragment for an MVP pair. onCreateView inflates the layout, binds ButterKnife views,
 * creates the presenter and view, attaches them and registers with EventBus, and onDestroyView
 * undoes each of these steps. initPrepare must be reached twice, from onActivityCreated and from
 * the first visible setUserVisibleHint in either order, before onFirstUserVisible calls
 * onUserVisible. onUserVisible runs the subclass init at most once per created view, and only
 * while an activity is attached.
 */
package com.fenrario.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.ErrorInfo;
import app.util.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.util.CommonUtils;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * init runs once for each view: the first time onUserVisible finds an attached activity after
 * the view was created.
 */
public abstract class BaseFragment2<V extends BaseView, P extends BasePresenter<V>> extends RxFragment implements BaseView {

    /**
     * Root view, replaced each time onCreateView runs.
     */
    public View winView;

    private P mPresenter;
    private V mView;
    private Unbinder mUnbinder;
    /**
     * True once init has run for the current view; cleared in onDestroyView.
     */
    private boolean isHasLoadData;
    /**
     * Set by the first initPrepare call; every later call goes on to onFirstUserVisible.
     */
    private boolean isPrepared;
    /**
     * Lets onResume skip the first resume in lazy mode and leave the first load to initPrepare.
     */
    private boolean isFirstResume = true;
    /**
     * The first true from setUserVisibleHint goes to initPrepare instead of onUserVisible, and the
     * first false is dropped without calling onUserInvisible.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public <T> ObservableTransformer<T,T> bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, not when the
        // whole fragment is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        winView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this,winView);

        // Created only while null, so a recreated view reuses the same presenter and view
        // instances.
        if (mPresenter == null){
            mPresenter = createPresenter();
        }
        if (mView == null){
            mView =  createView();
        }
        // If either factory returns null, nothing is attached.
        if (mPresenter != null && mView != null){
            mPresenter.attachView(mView);
        }
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return winView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isNeedLazyLoad()){//需要懒加载
            // Example: a tab that is loaded through onActivityCreated and setUserVisibleHint(true)
            // skips its first resume. Later resumes call onUserVisible, which does nothing while
            // isHasLoadData is true.
            if(isFirstResume){
                isFirstResume = false;
                return;
            }
            if (getUserVisibleHint()) {
                onUserVisible();
            }
        }else{
            // Without lazy loading every resume tries to load, and isHasLoadData keeps init to one
            // run per view.
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment marked visible reports becoming invisible on pause.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(isFirstVisible){
                isFirstVisible = false;
                initPrepare();
            }else{
                onUserVisible();
            }
        } else {
            if(isFirstInvisible){
                isFirstInvisible = false;
            }else{
                onUserInvisible();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    /**
     * 当前fragment是否需要懒加载，默认是需要支持懒加载的，子类可重写处理。
     * */
    public boolean isNeedLazyLoad(){
        // A subclass returns false to try loading on every resume, including the first.
        return true;
    }

    /**
     * The first call only records readiness, and each later call loads.
     */
    private synchronized void initPrepare() {
        if(isPrepared){
            onFirstUserVisible();
        }else{
            isPrepared = true;
        }
    }

    public void onFirstUserVisible() {
        onUserVisible();
    }

    public void onUserVisible(){
        // With no activity attached nothing happens and isHasLoadData stays false, so a later
        // visibility change or resume tries again.
        if(getActivity() != null){
            if (!isHasLoadData) {
                init();
                isHasLoadData = true;
            }
        }
    }

    public void onUserInvisible() {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, detaching and unregistering mirror onCreateView, so each created view holds
        // one EventBus registration.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        // A recreated view (back from the back stack) runs init again for its own views.
        isHasLoadData = false;
    }

    /**
     * 获取Fragment的LayoutRes
     *
     * @return fragment的layout资源id
     */
    public abstract int getLayoutId();

    /**
     * 获取P的实例
     *
     * @return P的实例
     */
    public abstract P createPresenter();

    /**
     * 创建V的实现类实例
     */
    public abstract V createView();

    /**
     * 初始化数据
     */
    public abstract void init();

    @Override
    public void setMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    public P getPresenter() {
        return mPresenter;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void hideKeyboard(){
        try {
            // Any exception from the helper is printed and swallowed.
            CommonUtils.hideKeyboard(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void openActivity(Class<?> activity){
        Intent intent=new Intent(getContext(),activity);
        startActivity(intent);
    }
    public void openActivity(Class<?> activity, Bundle bundle){
        Intent intent=new Intent(getContext(),activity);
        // A null bundle just starts the activity without extras.
        if(bundle!=null)intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showToast(String msg){
        ToastUtils.showToast(msg);
    }
    
    public void showToast(int strId){
        ToastUtils.showToastResource(strId);
    }

    @Subscribe
    public void onEvent(ErrorInfo errorInfo){

    };


    /**
     * Tells whether init has already run for the current view.
     */
    public boolean isHasLoadData() {
        return isHasLoadData;
    }
}
