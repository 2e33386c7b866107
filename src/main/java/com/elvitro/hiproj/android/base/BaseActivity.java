/*
 * Base for the app's activities. onCreate can apply a grayscale filter, makes the status bar
 * transparent, then branches on AppStatusManager's status: it either registers the activity
 * (activity stack, EventBus, short class name) or sends the user to the configured home activity.
 * onDestroy undoes the registration. It also pins resources to a default configuration, animates
 * finish, and offers an exit dialog that subclasses turn on by overriding isShowFinishTipDialog
 * and getTipMessage.
 */
package com.elvitro.hiproj.android.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.application.MyApplication;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

import androidx.annotation.NonNull;

import app.ui.util.DebugLog;
import app.client.android.core.util.statusbar.StatusBarUtil;
import app.model.ErrorInfo;
import f.e.a.network.ApiClient;
import app.prefs.AppActivityManager;
import app.status.AppStatusManager;
import app.toolbar.ToolbarController;
import app.toolbar.ToolbarProvider;
import app.util.LogUtil;
import app.util.ToastUtils;
import app.ui.util.CommonUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    private MyLinearLayout activity_base;
    public String activityName = "";
    private ToolbarProvider iToolbar;
    private ToolbarController mToolbarStatus;
    private int mLayoutId;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The grayscale filter is set on the decor view before super.onCreate, so it is in place
        // before any content view is added.
        if ("monochrome".equals(MyApplication.themeMode)) {
            setBlack();
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.makeStatusBarTransparent(this);  //使状态栏透明
        // If the light status bar style cannot be applied, a translucent dark color is used
        // instead.
        if (!StatusBarUtil.setLightStatusBar(this, true)){
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        LogUtil.log("onCreate getAppStatus",getLocalClassName()+"--"+AppStatusManager.getInstance().getStatus());
        int appStatus = AppStatusManager.getInstance().getStatus();
        // Status 2 registers the activity and status 0 redirects to the home activity. Any other
        // value does neither, so the activity is not added to AppActivityManager and not
        // registered with EventBus.
        switch (appStatus){
            case 2:
                onCreateNormal();
                break;
            case 0:
                protectApp();
                break;

        }
    }
    private void onCreateNormal() {
        AppActivityManager.getInstance().addActivity(this);
        try {
            String classStr = this.getClass().getName();
            // Keeps the text after the last dot, so "a.b.MainActivity" gives "MainActivity". A
            // failure leaves activityName as "".
            activityName = classStr.substring(classStr.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }
        // EventBus requires at least one @Subscribe method on the subscriber class, which the
        // empty onEvent below provides.
        EventBus.getDefault().register(this);

    }

    public void protectApp() {
        // Does nothing when the network config names no main activity. Otherwise the home activity
        // is opened with KEY_HOME_ACTION set to 4.
        Class<?> homeActivity =  ApiClient.getInstance().getConfig().getMainActivity();
        if (homeActivity != null ) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_HOME_ACTION", 4);
            openActivity(homeActivity, bundle);
        }
    }
    private void setBlack() {
        try {
            View decorView = this.getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix saturationMatrix = new ColorMatrix();
            // A saturation of 0 removes all color, and applying the paint through a hardware layer
            // makes the whole window render in grayscale.
            saturationMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception e) {
            DebugLog.log(e.toString());
        }
    }
    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so that it applies to this activity's
        // exit.
        overridePendingTransition(R.anim.left_in,
                R.anim.left_out);
    }
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, which sets font scale to 1, so the
        // system font-size setting does not change text size. The work is repeated on each call
        // and any failure is only printed.
        Resources res = super.getResources();
        try {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
    //关闭软键盘
    public void hideKeyboard() {
        try {
           CommonUtils.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The base class returns false, so back behaves normally unless a subclass turns the
        // dialog on.
        if (isShowFinishTipDialog()) {
            showSimpleTipDialog();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * 是否显示关闭页面提醒
     */
    public boolean isShowFinishTipDialog() {
        return false;
    }
    /**
     * 关闭提示文字
     */
    public String getTipMessage() {
        return "";
    }
    /**
     * 提示对话框
     */
    public void showSimpleTipDialog() {
        // With getTipMessage returning "X" the text becomes "X，确定要退出吗？"; with an empty tip only
        // the question is shown.
        String message = "";

        if(!TextUtils.isEmpty(getTipMessage())) {
            message += getTipMessage() + "，";
        }

        message += "确定要退出吗？";
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Only the positive button closes the activity. The negative button just
                        // dismisses the dialog.
                        finish();
                    }
                })
                .show();

    }
    /**
     * 打开指定界面
     */
    public void openActivity(final Class<?> otherActivity) {
        Intent intent = new Intent(this, otherActivity);
        startActivity(intent);
    }

    /**
     * 打开指定界面
     */
    public void openActivity(final Class<?> otherActivity, final Bundle bundle) {
        Intent intent = new Intent(this, otherActivity);
        // The bundle's entries are copied into the intent as extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEvent(ErrorInfo info) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, even when onCreateNormal never registered the activity with
        // EventBus or added it to AppActivityManager.
        EventBus.getDefault().unregister(this);
        AppActivityManager.getInstance().removeActivity(this);
    }
    public void showToast(String message){
        ToastUtils.showToast(message);
    }
}
