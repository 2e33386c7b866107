/*
 * Base activity that sets up a presenter and view pair, an optional hosted fragment, view binding,
 * an event-bus subscription and a toolbar controller. It also offers helpers for toasts, dialogs,
 * the keyboard and starting other activities. onCreate reads the app status and runs
 * onCreateNormal only for status 2, calling the subclass hooks in the order initViewBinding,
 * createPresenter, createView, createFragment, then init. For status 0 it calls protectApp and
 * skips all of that setup. onDestroy undoes the presenter attach, event-bus registration,
 * activity-manager entry and view bindings.
 */
package com.fenrario.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import f.e.a.network.ApiClient;
import app.model.ErrorInfo;
import app.prefs.AppActivityManager;
import app.status.AppStatusManager;
import app.toolbar.ToolbarController;
import app.toolbar.ToolbarProvider;
import app.util.LogUtil;
import app.util.ToastUtils;

import screen.ScreenSetup;

import app.ui.util.CommonUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础窗口
 */
public abstract class CommonActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity implements BaseView, ToolbarProvider, ToolbarProvider.ToolbarListener {
    /**
     * Request code used by the openActivityForResult overloads that take no code, so their results
     * come back with requestCode 0.
     */
    public static final int REQUEST_CODE = 0;
    /**
     * Together with presenter, created once in onCreateNormal. attachView runs only when both
     * factories returned non-null.
     */
    private V view;
    private P presenter;
    private Unbinder mUnbinder;
    /**
     * Null until setToolbarStatus runs. setSubTitle, toolbarHide and toolbarShow call through it
     * without a null check, so they need it set first.
     */
    private ToolbarController mToolbarStatus;
    private int mLayoutId;
    /**
     * The simple class name, filled in onCreateNormal. It stays "" when that setup does not run.
     */
    public String activityName = "";
    private BaseFragment2 mFragment;
    private FragmentManager mFragmentManager;

    private boolean isUseSwipeBack(String activityName) {
        switch (activityName) {
            case "LoginActivity":
            case "SplashActivity":
            case "VehicleAuthenticationActivity":
            case "DriverAuthenticationActivity":
            case "OrderDeliveryActivity":
            case "MainActivity":
            case "OrderLoadingActivity":
            case "OrderCancelActivity":
                return false;
            default:
                return true;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }


    public void showToast(int textResourceId) {
        ToastUtils.showToastResource(textResourceId);
    }


    @Override
    public void setMsg(String msg) {
        showToast(msg);
    }

    public void setTitle(String title) {
        // A subclass without a toolbar controller (setToolbarStatus) keeps the title as the
        // activity's own title, which getToolbarTitle reads.
        if (getToolbarStatus() == null) {
            super.setTitle(title);
            return;
        }
        getToolbarStatus().setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        getToolbarStatus().setSubtitle(subTitle);
    }

    public void toolbarHide() {
        getToolbarStatus().setToolbarVisible(false);
    }

    public void toolbarShow() {
        getToolbarStatus().setToolbarVisible(true);
    }

    @Override
    public void setToolbarStatus(ToolbarController toolbarStatus) {
        mToolbarStatus = toolbarStatus;
    }

    @Override
    public ToolbarController getToolbarStatus() {
        return mToolbarStatus;
    }

    @Override
    public String getToolbarTitle() {
        // Reads the activity's own title, which setTitle only updates when no toolbar controller
        // is set.
        return getTitle().toString();
    }

    @Override
    public String getToolbarSubtitle() {
        return null;
    }

    @Override
    public boolean isShowToolbar() {
        return true;
    }

    @Override
    public boolean isShowBackIcon() {
        return true;
    }

    @Override
    public int getBackIcon() {
        return R.mipmap.icon_back;
    }

    @Override
    public void onBackIconClick() {
        // The back icon behaves like the system back key, including the optional exit-confirmation
        // dialog.
        onBackPressed();
    }

    @Override
    public void onSubtitleClick() {

    }

    public P getPresenter() {
        return presenter;
    }

    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    /**
     * The overloads without a request code use REQUEST_CODE. The Bundle variants copy the bundle's
     * entries onto the intent as extras.
     */
    public void openActivityForResult(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void openActivityForResult(int requestCode, Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(int requestCode, Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void openActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hook: a subclass returning true makes a back press show the confirmation dialog instead of
     * closing.
     */
    public boolean isShowFinishTipDialog() {
        return false;
    }

    public String getTipMessage() {
        return "";
    }

    /**
     * Prefixes the prompt with getTipMessage and a full-width comma when the tip is non-empty. For
     * example, tip "X" gives "X，确定要退出吗？", while an empty tip gives only the question. Only the
     * positive button has a callback, which finishes the activity.
     */
    public void showSimpleTipDialog() {
        String message = !TextUtils.isEmpty(getTipMessage()) ? (getTipMessage() + "，") : "";
        message += "确定要退出吗？";

        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CommonActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        if (isShowFinishTipDialog()) {
            showSimpleTipDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        // The open transition is set before super.onCreate, pairing with the close transition
        // applied in finish.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        super.onCreate(savedInstanceState);
        LogUtil.log("onCreate getAppStatus", getLocalClassName() + "--" + AppStatusManager.getInstance().getAppStatus());
        // Status 0 redirects through protectApp and skips view setup entirely. Status 2 performs
        // the normal setup. Any other value leaves the activity without layout binding, presenter
        // or subclass init.
        int appStatus = AppStatusManager.getInstance().getAppStatus();
        switch (appStatus) {
            case 0:
                protectApp();
                break;

            case 2:
                onCreateNormal();
                break;

            default:
                break;
        }
    }

    /**
     * Starts the main activity class from the ApiClient config with KEY_HOME_ACTION set to 4. If
     * the config gives no class, nothing happens. This activity itself is not finished here.
     */
    public void protectApp() {
        Class<?> mainActivity = ApiClient.getInstance().getConfig().getMainActivity();
        if (mainActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_HOME_ACTION", 4);
            openActivity(mainActivity, bundle);
        }
    }

    /**
     * Order matters. initViewBinding must set the content view before ButterKnife.bind and before
     * the lookup of fragment_container. init runs last so subclasses see bound views, the attached
     * presenter and the fragment.
     */
    private void onCreateNormal() {

        initViewBinding();

        AppActivityManager.getInstance().addActivity(this);
        String path = getClass().getName();
        try {
            // Takes the text after the last dot. For example, "a.b.LoginActivity" gives
            // "LoginActivity". A name without a dot gives lastIndexOf -1, so substring(0) returns
            // the whole name.
            activityName = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }

        ScreenSetup.apply(this);
        // 创建FragmentManager
        mFragmentManager = getSupportFragmentManager();
        mUnbinder = ButterKnife.bind(this);
        // EventBus requires the registered class to declare at least one @Subscribe method, and
        // onEvent provides it.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }

        // 通过FragmentManager管理一个fragment
        mFragment = (BaseFragment2) mFragmentManager.findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            mFragment = createFragment();
            if (mFragment != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, mFragment);
                // commit only schedules the transaction, so the new fragment is not yet attached
                // when init runs later in this method.
                transaction.commit();
            }
        }

        // Intent extras become the fragment's arguments when it has none. Otherwise they are
        // merged in, with intent values replacing arguments under the same keys.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mFragment != null) {
            if (mFragment.getArguments() == null) {
                mFragment.setArguments(mBundle);
            } else {
                mFragment.getArguments().putAll(mBundle);
            }
        }

        initToolBar();
        init();
    }

    private void initToolBar() {

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        // The close transition is applied after super.finish so that it governs this exit.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public void onDestroy() {
        // The null checks on presenter and mUnbinder cover the path where onCreateNormal never
        // ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        AppActivityManager.getInstance().removeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }

    public abstract int getLayoutId();

    /**
     * 初始化View和数据绑定工具
     */
    public abstract void initViewBinding();

    /**
     * 初始化数据
     */
    public abstract void init();

    /**
     * Receives ErrorInfo events posted on the bus, delivered on the main thread. It does nothing
     * here, so subclasses override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorInfo errorInfo) {

    }

    /**
     * Returning null from this or from createPresenter skips attaching the presenter to the view.
     */
    public abstract V createView();

    public abstract P createPresenter();

    /**
     * 创建通过FragmentManager管理的fragment
     *
     * @return fragment 创建的fragment
     */
    public abstract BaseFragment2 createFragment();

    // 隐藏键盘
    public void hideKeyboard() {
        try {
            CommonUtils.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示键盘
    public void showKeyboard(View view) {
        try {
            // The view is cast to EditText. Any other view type throws ClassCastException, which
            // the catch only logs.
            CommonUtils.showKeyboard((EditText) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        try {
            CommonUtils.showSoftInputWindow(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTipDialog(String message) {
        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText("知道了")
                .show();
    }

    /**
     * The callback runs only on the positive button, which carries the caller's label.
     */
    public void showTipDialog(String message, String okBtnLabel, MaterialDialog.SingleButtonCallback mDialogClickListener) {

        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(okBtnLabel)
                .onPositive(mDialogClickListener)
                .show();
    }

    @Override
    public Resources getResources() {
        // Each call applies a freshly defaulted Configuration to the returned Resources. This
        // includes font scale 1.0, so the system font-size setting does not scale this activity's
        // text.
        Resources resources = super.getResources();

        try {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resources;
    }

}
