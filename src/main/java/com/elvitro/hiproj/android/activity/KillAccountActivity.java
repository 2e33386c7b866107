/*
 * Runs account cancellation from a single continue button. The request carries no parameters, and
 * the reply either opens VerifyAccountActivity with a verify type or reports the result directly.
 * On a direct success the saved token is cleared and user info is reloaded, and MainActivity opens
 * once that load succeeds. In the title bar, a cancel text replaces the back image and closes the
 * screen.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.AccountCancelBean;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.network.api.UserInfoLoader;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.util.ToastUtils;

import java.util.HashMap;

/**
 * @Describe 注销账号界面
 */

public class KillAccountActivity extends BaseActivity {

    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;

    private TextView tvText;
    private TextView tvKillContinue;


    private MyLinearLayout mllMainBody;

    private EndpointRequester intnetModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_account);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //标题布局
        clActionbarBody = findViewById(R.id.cl_actionbar_body);
        ivBack = findViewById(R.id.iv_back);
        tvLeftText = findViewById(R.id.tv_left_text);
        tvTopTitle = findViewById(R.id.tv_top_title);
        ivRightImage = findViewById(R.id.iv_right_image);
        tvRightText = findViewById(R.id.tv_right_text);
        //内容布局
        tvText = (TextView) findViewById(R.id.tv_text);
        tvKillContinue = (TextView) findViewById(R.id.tv_kill_continue);
        mllMainBody = findViewById(R.id.mll_main_body);

        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // INVISIBLE hides the back image but keeps its space. The left text, labelled as cancel,
        // takes over its role through the listener set in initView.
        ivBack.setVisibility(View.INVISIBLE);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(getResources().getString(R.string.text_cancel));
        tvTopTitle.setText(getResources().getString(R.string.kill_account_title));

        intnetModel = new EndpointRequester<>();

        tvKillContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountCancellation();
            }
        });


    }


    /**
     * 注销账号
     */
    private void accountCancellation() {
        HashMap<String, String> map = new HashMap<>();
        // No branch finishes this activity, so it stays under any screen opened here. A code other
        // than 1 or 50402 shows nothing.
        intnetModel.cancelAccount(this, map, new ResponseObserver<CommonResponse<AccountCancelBean>>() {

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<AccountCancelBean> response) {
                if (response.getCode() == 1) {
                    AccountCancelBean accountCancelBean = response.getData();
                    // needVerify picks the path: either verification comes first, or isResult()
                    // already tells whether the account was cancelled.
                    boolean needVerify = accountCancelBean.isNeedVerify();
                    if (needVerify) {
                        //跳转到身份验证界面
                        int verifyType = accountCancelBean.getVerifyType();
                        Bundle bundle = new Bundle();
                        // The int verify type travels as a string extra, so 2 becomes "2", and the
                        // receiving screen has to read it as a string.
                        bundle.putString("verifyType", verifyType + "");
                        openActivity(VerifyAccountActivity.class, bundle);
                    } else {
                        //直接注销账号
                        boolean result = accountCancelBean.isResult();
                        if (result) {
                            ToastUtils.showToast(getResources().getString(R.string.account_cancel_success));
                            requestUserInfo(); //请求个人信息
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.account_cancel_fail));
                        }
                    }

                } else if (response.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(KillAccountActivity.this);
                }
            }
        });
    }

    private void requestUserInfo() {
        // The token is cleared before the user info load starts, so the load runs after the local
        // session has been dropped.
        UserPrefs.getInstance().setToken("");
        UserInfoLoader userInfoLoader = new UserInfoLoader();
        userInfoLoader.loadUserInfo(this, false, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfo) {
                openActivity(MainActivity.class);
            }

            // A failed load leaves the user on this screen, with the success toast already shown
            // and the token already cleared.
            @Override
            public void onFailed() {
            }
        });
    }

}
