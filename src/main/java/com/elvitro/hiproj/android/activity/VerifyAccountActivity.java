/*
 * Verifies the signed-in account by SMS code before the account is cancelled. onCreate binds the
 * views first and then runs initData, which reads verifyType from the intent, ties the login
 * button to the code field, and asks the server for the account's phone number. Tapping the code
 * text calls sendOtherMsgCode, which requests an SMS and starts a countdown on that text. Tapping
 * the button calls checkAndVerify, which checks the inputs and then has verifyAccount send the
 * code. A server code of 50402 on any request opens the login prompt.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.AccountCancelBean;

import app.dialog.FormValidator;
import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.ui.dialog.LoginPromptDialog;
import app.ui.dialog.ToastHelper;
import app.ui.util.DebugLog;
import app.util.ToastUtils;
import app.util.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证账号
 */
public class VerifyAccountActivity extends BaseActivity {

    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView codeTextView;
    private Button loginButton;
    private String verifyType;
    /**
     * Holds the most recently started countdown, so onDestroy can cancel it.
     */
    private VerifyCodeTimer mCountDownTimerUtil; //验证码计时
    private EndpointRequester intnetModel;
    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        // initView must run before initData, because initData passes codeEditText and loginButton
        // to FormValidator.
        initView();
        initData();
    }

    private void initData() {
        intnetModel = new EndpointRequester<>();
        // The caller must start this screen with extras that contain "verifyType", and the value
        // is sent with both the SMS request and the verification request.
        verifyType = getIntent().getExtras().getString("verifyType");
        // This uses the same 6-character minimum that checkAndVerify checks, so keep the two in
        // step.
        new FormValidator.Builder()
                .addFieldWithMinLength(codeEditText, 6)
                .setView(loginButton)
                .build();
        // The phone field is filled from the server, and checkAndVerify refuses to go on while it is
        // still empty.
        getUserPhoneNum();
    }



    private void initView() {

        clActionbarBody = (ConstraintLayout) findViewById(R.id.cl_actionbar_body);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivRightImage = (ImageView) findViewById(R.id.iv_right_image);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);


        phoneEditText =findViewById(R.id.fragment_code_phoneEditText);
        codeEditText = findViewById(R.id.fragment_code_codeEditText);
        codeTextView = findViewById(R.id.fragment_code_codeTextView);
        loginButton = findViewById(R.id.fragment_code_loginButton);


        tvTopTitle.setText(getResources().getString(R.string.verify_account_title));





        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        codeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the server for a new SMS code, using the same verifyType as the
                // verification request.
                sendOtherMsgCode();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndVerify();
            }
        });
    }

    /**
     * 验证
     */
    private void checkAndVerify() {
        hideKeyboard();
        // The phone number is only checked for being non-empty. verifyAccount sends just the code
        // and verifyType.
        String phone = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号获取错误，请重新打开此页面");
            return;
        }
        String securityCode = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(securityCode)) {
            showToast("请输入验证码");
            return;
        }
        // This is the same 6-character minimum that FormValidator uses in initData, checked again
        // before sending.
        if (securityCode.length() < 6) {
            showToast("验证码不能少于6位");
            return;
        }
        verifyAccount(securityCode);
    }


    private void startCountDownTime(int duration) {
        // Seconds are turned into milliseconds as a long, with one tick per second. For example,
        // 30 gives 30000 ms.
        mCountDownTimerUtil = new VerifyCodeTimer(codeTextView, duration * 1000L, 1000L);
        mCountDownTimerUtil.start();
    }

    /**
     * 新验证码
     */
    private void sendOtherMsgCode() {
        Map<String, String> options = new HashMap<>();
        options.put("verifyType", verifyType);
        intnetModel.sendSmsCode(this, options, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException e1) {
                ToastHelper.showToast(VerifyAccountActivity.this, true, e1.message);
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getCode() == 1) {
                    // The countdown lasts 30 seconds unless the server returns another length.
                    int second = 30;
                    try {
                        String data = commonResponse.getData().toString();
                        if (!TextUtils.isEmpty(data)) {
                            // The data is parsed as a double and then truncated, so "60.0" gives
                            // 60 and "59.9" gives 59. Non-numeric or null data throws, the catch
                            // logs it, and the 30-second default is kept.
                            second = Double.valueOf(data).intValue();
                        }
                    } catch (Exception e) {
                        DebugLog.log(e.toString());
                    }

                    ToastHelper.showToast(VerifyAccountActivity.this, true, getResources().getString(R.string.send_code_success));
                    startCountDownTime(second);
                } else if (commonResponse.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VerifyAccountActivity.this);
                } else {
                    ToastHelper.showToast(VerifyAccountActivity.this, true, commonResponse.getMsg());
                }
            }
        });
    }


    private void verifyAccount(String securityCode) {
        Map<String, String> options = new HashMap<>();
        options.put("code", securityCode);
        options.put("verifyType", verifyType);
        intnetModel.verifySmsCode(this, options, new ResponseObserver<CommonResponse<AccountCancelBean>>() {
            @Override
            public void onError(ApiException e1) {
                ToastUtils.showToast(e1.message);
            }

            @Override
            public void onNext(CommonResponse<AccountCancelBean> response) {
                // Success closes the screen. Codes other than 1 and 50402 show the server message.
                if (response.getCode() == 1) {
                    ToastUtils.showToast(getResources().getString(R.string.continue_cancel_account));
                    // On success the screen closes.
                    finish();
                }else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VerifyAccountActivity.this);
                } else {
                    ToastUtils.showToast(response.getMsg());
                }

            }
        });
    }


    private void getUserPhoneNum() {
        Map<String, String> options = new HashMap<>();
        // This request is sent with no options, and on success it returns the phone number as its
        // data.
        intnetModel.updatePhone(this, options, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException e1) {
                ToastUtils.showToast(e1.message);
            }

            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() ==1) {
                    String phoneNum = response.getData().toString();
                    // Only the server sets this field, and checkAndVerify reads it back as the phone
                    // to verify.
                    phoneEditText.setText(phoneNum);
                }  else if (response.getCode() ==  50402) {
                    // Codes other than 1 and 50402 leave the phone field empty with no message, so
                    // checkAndVerify will later refuse to go on.
                    LoginPromptDialog.showLoginPrompt(VerifyAccountActivity.this);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown only if one was ever started.
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.cancelTimer();
        }
    }
}
