/*
 * Application setup. A static block registers the default pull-to-refresh header and footer for
 * every SmartRefreshLayout. onCreate makes sure a stored device id exists and then initialises the
 * shared ApiClient with AppNetConfig. themeMode is read by BaseActivity, which turns the screen
 * grayscale when it equals "monochrome".
 */
package com.elvitro.hiproj.android.application;

import android.content.Context;
import android.text.TextUtils;

import com.fenrario.common.application.CommonApplication;
import com.elvitro.hiproj.android.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import app.network.api.AppNetConfig;
import app.ui.util.CommonUtils;
import f.e.a.network.ApiClient;
import app.prefs.UserPrefs;
import app.util.LogUtil;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class MyApplication extends CommonApplication {
    public static String themeMode = "";
    public static boolean showActivityTab;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The device id is created and stored before ApiClient is initialised, so it already
        // exists when network setup starts.
        CreatOnlyId();
        ApiClient.getInstance().init(this,new AppNetConfig());

    }
    static {
        // Runs once when the class loads, before any SmartRefreshLayout is created. Both creators
        // set color_D03731 with white as the layout's primary colors and use the classic header
        // and footer styles.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
               layout.setPrimaryColorsId(R.color.color_D03731,android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
               layout.setPrimaryColorsId(R.color.color_D03731,android.R.color.white);//全局设置主题颜色
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * A new id is generated only when none is stored. Later launches reuse the saved id, so it
     * stays the same across restarts.
     */
    private void CreatOnlyId() {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getUserDeviceId())) {
            String uniqueId = CommonUtils.generateFileName();
            UserPrefs.getInstance().setUserDeviceId(uniqueId);
        }
    }
    /**
     * Passing null key and trust managers to init makes the TLS context use the platform defaults.
     * The new factory then applies to every HttpsURLConnection opened later in the process. If
     * setup fails, the error is logged under "dev" and the previous default factory stays in
     * place.
     */
    public  static  void handleSSLHandshake(){
        try {
            SSLContext sc=SSLContext.getInstance("TLS");
            sc.init(null,null,new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e){
            LogUtil.log("dev",e.toString());
        }
    }
}
