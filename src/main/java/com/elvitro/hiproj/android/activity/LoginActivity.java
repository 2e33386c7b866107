/*
 * Logs the user in with a phone number and an SMS code. Tapping the code text requests an SMS for
 * an 11-character phone, then starts a countdown whose length comes from the reply. The login
 * button runs checkAndLogin, which checks the phone, the code and the agreement checkbox in order
 * before calling shortMessageLogin. A successful login stores the user's id, token, login type,
 * user info and phone in UserPrefs, opens MainActivity and closes this screen. The stored phone
 * then fills the field the next time this screen opens.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import app.dialog.FormValidator;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.ApiUrls;
import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.ui.dialog.ToastHelper;
import app.ui.util.DebugLog;
import app.ui.util.DetailLauncher;
import app.util.ToastUtils;
import app.util.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private EditText phoneEditText, codeEditText;
    private TextView codeTextView;
    private Button loginButton;
    private CheckBox checkBox;
    private TextView activityLoginUserAgreementTextView, activityLoginPrivacyPolicyTextView;
    /**
     * Mirrors the checkbox, and checkAndLogin refuses to log in while it is false. It starts false,
     * matching an unchecked box.
     */
    private boolean isCheck = false;
    private EndpointRequester intnetModel;

    /**
     * A new timer is created each time a code is sent, and onDestroy cancels the latest one.
     */
    private VerifyCodeTimer mCountDownTimerUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (mCountDownTimerUtil != null) {
            // The field stays null if no code was ever sent, which is why it is checked here.
            mCountDownTimerUtil.cancelTimer();
        }
    }

    private void initView() {
        phoneEditText = (EditText) findViewById(R.id.fragment_code_phoneEditText);
        codeEditText = (EditText) findViewById(R.id.fragment_code_codeEditText);
        codeTextView = (TextView) findViewById(R.id.fragment_code_codeTextView);
        loginButton = (Button) findViewById(R.id.fragment_code_loginButton);
        checkBox = (CheckBox) findViewById(R.id.activity_login_checkBox);
        activityLoginUserAgreementTextView = (TextView) findViewById(R.id.activity_login_userAgreementTextView);
        activityLoginPrivacyPolicyTextView = (TextView) findViewById(R.id.activity_login_privacyPolicyTextView);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndLogin();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        //发送验证码
        codeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phone length is checked before the SMS request; the agreement checkbox
                // is not needed to send a code.
                String phone = phoneEditText.getText().toString().trim();
                if (!isMobileNum(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                sendLoginCode(phone);
            }
        });

        activityLoginUserAgreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailLauncher.openWebPage(LoginActivity.this, 4,
                        ApiUrls.termsOfServiceUrl,
                        LoginActivity.this.getResources().getString(R.string.terms_service));
            }
        });
        activityLoginPrivacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailLauncher.openWebPage(LoginActivity.this, 4,
                        ApiUrls.privacyPolicyUrl,
                        LoginActivity.this.getResources().getString(R.string.privacy_agreement));
            }
        });

        intnetModel = new EndpointRequester<>();
    }

    private void initData() {
        // The minimum lengths 11 and 6 given to the validator match the checks in isMobileNum and
        // checkAndLogin.
        new FormValidator.Builder()
                .addFieldWithMinLength(phoneEditText, 11)
                .addFieldWithMinLength(codeEditText, 6)
                .setView(loginButton)
                .build();
        // Fills in the phone saved by the last successful login and places the cursor after its
        // last character.
        String phone = UserPrefs.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText.setText(phone);
            phoneEditText.setSelection(phone.length());
        }

    }

    /**
     * Only the length is tested, so any 11 characters pass whether or not they are digits, and a
     * 10-digit number fails.
     */
    public boolean isMobileNum(String phone) {
        if (phone.length() != 11) {
            return false;
        }
        return true;
    }

    private void checkAndLogin() {
        // Each check shows its message and stops at the first failure, so the agreement check is
        // reached only with a valid phone and code.
        hideKeyboard();
        String phone = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!isMobileNum(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        String code = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // A code of 6 or more characters passes; there is no upper bound here.
        if (code.length() < 6) {
            showToast("验证码不能少于6位");
            return;
        }
        if (!isCheck) {
            showToast("请先同意用户协议和隐私政策");
            return;
        }
        shortMessageLogin(phone, code);
    }

    private void sendLoginCode(String phone) {
        Map<String, String> map = new HashMap();
        map.put("phone", phone);
        intnetModel.sendLoginSmsCode(this, map, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastHelper.showToast(LoginActivity.this, true, e.message);
            }

            @Override
            public void onNext(final CommonResponse response) {
                if (response.getCode() == 1) {
                    // 30 is the fallback countdown in seconds, used when the reply's data is empty
                    // or cannot be parsed.
                    int time = 30;
                    try {
                        // The data is parsed as a double and truncated, so "60.0" gives 60 and
                        // "59.9" gives 59. A null data object throws inside the try; that and any
                        // parse error are logged, and the countdown stays at 30.
                        String result = response.getData().toString();
                        if (!TextUtils.isEmpty(result)) {
                            time = Double.valueOf(result).intValue();
                        }
                    } catch (Exception e) {
                        DebugLog.log(e.toString());
                    }
                    ToastHelper.showToast(LoginActivity.this, true, getResources().getString(R.string.send_code_success));
                    // The countdown starts only after a successful send.
                    startCountDownTime(time);
                } else if (response.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(LoginActivity.this);
                } else {
                    ToastHelper.showToast(LoginActivity.this, true, response.getMsg());
                }
            }
        });
    }

    private void shortMessageLogin(String account, String code) {
        Map<String, String> map = new HashMap();
        map.put("phone", account);
        map.put("code", code);
        // Network errors show the exception message; codes other than 1 and 50402 show the server
        // message in a long toast.
        intnetModel.loginWithSmsCode(this, map, new ResponseObserver<CommonResponse<UserInfoBean>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<UserInfoBean> result) {
                if (result.getCode() == 1) {
                    UserInfoBean userInfoBean = result.getData();
                    // A success with null data does nothing: there is no toast and no navigation.
                    if (null != userInfoBean) {
                        UserPrefs.getInstance().setUserId(userInfoBean.getUser().getUserId()); //保存当前用户的ID
                        UserPrefs.getInstance().setToken(userInfoBean.getToken()); //保存当前用户的token
                        UserPrefs.getInstance().setLoginType(userInfoBean.isNeedLogin());
                        UserPrefs.getInstance().setUserInfo(userInfoBean); //保存UserInfoBean
                        // The phone is saved as typed, and initData reads it back on the next
                        // launch.
                        UserPrefs.getInstance().setPhone(account);
                        openActivity(MainActivity.class);
                        // Finishing after the start keeps the login screen from staying under
                        // MainActivity.
                        finish();
                    }
                } else if (result.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(LoginActivity.this);
                } else {
                    ToastUtils.showLongToast(result.getMsg());
                }
            }
        });
    }

    //开启倒计时
    private void startCountDownTime(int time) {
        //总时长与间隔均以毫秒计
        mCountDownTimerUtil = new VerifyCodeTimer(codeTextView, time * 1000L, 1000L);
        mCountDownTimerUtil.start();//调用方法开始倒计时
    }

}
