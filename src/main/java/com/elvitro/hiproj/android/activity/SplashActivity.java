/*
 * Runs the launch screen: it shows the app version, makes sure the privacy agreement has been
 * accepted, saves device details and sharing-SDK settings, and then either runs an update check or
 * goes straight to MainActivity. onCreate calls init, which binds the views and then calls
 * splashInit. Once the agreement is in place, control reaches updateOrStart, and from there the
 * update listener decides whether to open MainActivity, close this screen or send the user to a
 * download page. The two server lookups write their answers into static fields on MyApplication,
 * and this class never reads those fields back.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.application.MyApplication;
import com.elvitro.hiproj.android.update.DriverCheckUpdate;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.dialog2.ConfirmListener;
import app.network.api.ApiUrls;
import app.network.api.EndpointRequester;
import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.prefs.UserPrefs;
import app.status.AppStatusManager;
import app.ui.dialog.PrivacyAgreementDialog;
import app.common.base.util.NetworkUtils;
import app.ui.util.CommonUtils;
import app.ui.util.DebugLog;
import app.update.UpdateListener;
import app.update.UpdateLauncher;
import app.util.AppInfoUtils;
import app.util.CountdownTimerView;
import app.util.DeviceUtils;
import app.util.ToastUtils;


import app.client.android.core.util.statusbar.StatusBarUtil;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity{


    /**
     * 初始化数据
     */
    public void init() {
        // Views are bound before splashInit runs, so the skip button and the progress text exist
        // before the update check can start or the screen can be left.
        initView();
        splashInit();
    }

    public ImageView bgImageView;
    public TextView skipTextView;
    public TextView downloadProgressTextView;
    private CountdownTimerView skipCountDownTimer;

    private TextView tv_version;
    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        bgImageView = findViewById(R.id.activity_splash_bgImageView);
        skipTextView = findViewById(R.id.activity_splash_skipTextView);
        downloadProgressTextView = findViewById(R.id.activity_splash_downloadProgressTextView);
        tv_version = findViewById(R.id.tv_version);
        String versionName = AppInfoUtils.getVersionName(this.getApplicationContext());
        // Shows the installed version name, for example "版本：1.2.0" when the version name is 1.2.0.
        tv_version.setText("版本：" + versionName);

        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip goes through the same enter path as every automatic move to the home
                // screen, so there is no second route to keep in sync.
                enter();
            }
        });
    }

    private void enter(){
        enterHome();


    }

    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish() takes this screen off the back stack, so pressing Back on the next screen does
        // not return here.
        finish();
    }

    private void enterHome() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        // finish() takes the splash off the back stack, so Back on MainActivity does not show it
        // again.
        finish();
    }

    private boolean getAgreeStatus(){
        // The flag is read from UserPrefs, so once it is stored, later launches skip the agreement
        // dialog.
        return UserPrefs.getInstance().isAgreed();
    }
    /**
     * 初始化是否弹框或者授权
     */
    private void splashInit() {
        // Both branches end in initBaiDu followed by updateOrStart. The only difference is that
        // without stored agreement the user must first accept the dialog.
        if (!getAgreeStatus()){
            PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(this, new ConfirmListener() {
                @Override
                public void onNegativeClick(boolean hot) {
                    // Declining closes the splash before any device info, SDK setup or network
                    // request has run.
                    finish();
                }

                @Override
                public void onPositiveClick() {
                    initBaiDu();
                    // requestPermission only forwards to updateOrStart, so accepting follows the
                    // same steps as the already-agreed branch.
                    requestPermission();
                }
            });
            privacyAgreementDialog.show();

        }else {
            initBaiDu();
            updateOrStart();
        }

    }

    private void requestPermission() {
        updateOrStart();
    }

    private void initBaiDu() {
        String deviceBrand = DeviceUtils.getBrand();
        String phoneName = DeviceUtils.getModel();
        String phoneSystem = DeviceUtils.getOsVersion();
        String versionName = AppInfoUtils.getVersionName(getApplicationContext());
        // Joins the four values with semicolons and adds one at the end, for example
        // "Brand;Model;13;1.2.0;".
        UserPrefs.getInstance().setPhoneInfo(deviceBrand +
                ";" + phoneName +
                ";" + phoneSystem +
                ";" + versionName + ";");
        // A device id is generated only when none is stored, so the same id is kept across
        // launches.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getUserDeviceId())) {
            String uuid = CommonUtils.generateFileName();
            UserPrefs.getInstance().setUserDeviceId(uuid);
        }

        // Both lookups only write to MyApplication when the server answers. This method does not
        // wait for them or use their results.
        getAppTheme();
        getMainType();

        //友盟的App Key和Message Secret
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");



        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.elvitro.hiproj.android.fileprovider");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.elvitro.hiproj.android.fileprovider");
        //新浪平台
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.elvitro.hiproj.android.fileprovider");

    }


    private void updateOrStart() {
        // With no network, the update check is skipped entirely and the user goes straight to the
        // home screen.
        if (isNetWorkAvailable()) {
            updateCheck();
        } else {
            startTimer();
        }
    }


    private void getAppTheme() {
        HashMap<String, String> options = new HashMap<>();
        EndpointRequester apiWorker = new EndpointRequester<>();
        apiWorker.getThemes(this, options, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException e1) {
                ToastUtils.showToast(e1.message);
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Only code 1 counts as success, and other codes are ignored without a message.
                if (commonResponse.getCode() == 1) {
                    try {
                        // If the response carries no data, toString throws; the catch logs it and
                        // leaves themeMode as it was.
                        MyApplication.themeMode = commonResponse.getData().toString();
                    } catch (Exception e) {
                        DebugLog.log(e.toString());
                    }

                }
            }
        });
    }


    private void getMainType() {
        HashMap<String, String> options = new HashMap<>();
        EndpointRequester apiWorker = new EndpointRequester<>();
        apiWorker.getThemeActivity(this, options, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException e1) {
                ToastUtils.showToast(e1.message);
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getCode() == 1) {
                    try {
                        // Boolean.valueOf gives true only for "true", ignoring case. For example,
                        // "TRUE" gives true, while "1" or "yes" give false.
                        MyApplication.showActivityTab = Boolean.valueOf(commonResponse.getData().toString());
                    } catch (Exception e) {
                        DebugLog.log(e.toString());
                    }
                }
            }
        });
    }


    private boolean isNetWorkAvailable() {
        // Both checks must pass, so a device that is connected but cannot reach the network counts
        // as offline.
        return NetworkUtils.isConnected() && NetworkUtils.isAvailable();
    }

    /**
     * 开始更新
     */
    private void updateCheck() {
        UpdateLauncher updateLauncher = new UpdateLauncher<>(new DriverCheckUpdate());
        UpdateListener updateListener = new UpdateListener() {
            @Override
            public void updating(String progress) {
                if (downloadProgressTextView != null) {
                    // The progress string is shown exactly as the updater supplies it, after the
                    // "下载进度：" prefix.
                    downloadProgressTextView.setText("下载进度：" + progress);
                }
            }

            @Override
            public void updateFailed() {
                String message = "下载失败，请在应用商店里下载";
                ToastUtils.showToast(message);
                // When the in-app download fails, the update page at ApiUrls.appUpdateUrl is
                // opened in an outside viewer. This screen stays open and does not move on to
                // MainActivity.
                Uri uri = Uri.parse(ApiUrls.appUpdateUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void checkFailed() {
                // A failed check is not shown to the user; the app simply continues to the home
                // screen.
                startTimer();

            }

            @Override
            public void withoutUpdate() {
                // Today's date is saved before moving on when no update is needed.
                UserPrefs.getInstance().saveToday();
                startTimer();
            }

            @Override
            public void exitUpdate() {
                // Both exitUpdate and updateFinish close the splash without opening MainActivity.
                finish();
            }

            @Override
            public void updateFinish() {
                finish();
            }
        };

        updateLauncher.checkUpdate(SplashActivity.this, updateListener);
    }


    private void startTimer() {
        // Despite its name, this enters the home screen at once, with no delay.
        enter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status is set and the window background cleared before super.onCreate runs.
        AppStatusManager.getInstance().setStatus(2);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer field is null-checked, because stop() is only called when a timer exists.
        if (skipCountDownTimer != null) {
            skipCountDownTimer.stop();
        }
    }
}
