/*
 * Hosts a shop page in an AgentWeb view titled 商城. onCreate inflates the layout and wires the
 * header in initView, then initData builds the web view inside ll_wv_body and loads the page with
 * the session token and device id added as query parameters. One lazily created MessageDialog is
 * shown when a page starts loading and dismissed when it finishes. Lifecycle callbacks are
 * forwarded to AgentWeb, and back goes through web history first. A share path requests a share
 * URL from the server into shareUrl and builds a WeChat share from it and the page title.
 */
package com.elvitro.hiproj.android.activity.empty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.myview.MyLinearLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.network.api.EndpointRequester;

import app.ui.dialog.LoginPromptDialog;
import app.ui.util.SharePopup;
import app.dialog.MessageDialog;
import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.prefs.UserPrefs;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CeShiWebViewActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTopTitle;
    private ImageView iv_more;
    private LinearLayout llWvBody;
    private String title;
    private String openUrl;
    private MyLinearLayout mllMainBody;

    private MessageDialog mDialog;
    /**
     * Stays null until initData runs, which is why the back and lifecycle overrides check it
     * before use.
     */
    public AgentWeb mAgentWeb;
    public LinearLayout mLinearLayout;
    private EndpointRequester intnetModel;
    private PopupWindow mShareWindow;
    /**
     * Stays empty until getShareData gets a response with code 1; the share button refuses to
     * share while it is empty.
     */
    private String shareUrl = "";
    private int beanId;
    private String datasource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        // initView must come first, because initData uses iv_more and mLinearLayout, which are
        // looked up there.
        initView();
        initData();

    }
    /**
     * Both callbacks add nothing of their own, so page titles never reach tvTopTitle and progress
     * is left to AgentWeb's default indicator.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with onPageStarted, so the loading dialog covers each page load from start to
            // finish.
            dismissProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This can fire several times for one navigation, for example on redirects;
            // showProgressDialog checks isShowing, so only one dialog appears.
            showProgressDialog();
        }

    };

    public void initData() {
        // The "more" button gets its icon but is hidden, so the share popup cannot be opened from
        // the header.
        iv_more.setImageResource(R.mipmap.right_more);
        iv_more.setVisibility(View.GONE);
        intnetModel=new EndpointRequester<>();
        getIntent();
        // The token is read from app.session.UserPrefs, while the device id on the next line comes
        // from the imported app.prefs.UserPrefs. If getToken returns null, the concatenation puts
        // the text "null" into the URL.
        String token=""+app.session.UserPrefs.getInstance().getToken();
        String url="https://mall-web.example/?channelKey=default&token="+ token+"&deviceId="+UserPrefs.getInstance().getUserDeviceId();
        // STRICT_CHECK, the ASK mode for links that open other apps and interceptUnkownUrl all
        // shape how AgentWeb handles navigation; go(url) starts the first load.
        mAgentWeb= AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page,-1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Web settings exist only after createAgentWeb, so zoom can only be turned on after the
        // chain has run.
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
    }
    /**
     * The dialog is created once and reused, and touches outside it do not close it. While a page
     * loads, it can only go away through dismissProgressDialog.
     */
    private void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new MessageDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTopTitle = findViewById(R.id.tv_top_title);
        iv_more=findViewById(R.id.iv_right_image);
        mLinearLayout=findViewById(R.id.ll_wv_body);
        // The header title is fixed here and is not updated from the page.
        tvTopTitle.setText("商城");
        mllMainBody = (MyLinearLayout) findViewById(R.id.mll_main_body);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShareWindow is only assigned in initSharePop, so that method must run before
                // this click handler is used.
                mShareWindow.showAtLocation(iv_more, Gravity.BOTTOM, 0, 0);
            }
        });
    }
    //初始化分享弹框
    private void initSharePop() {
        SharePopup sharePopup=new SharePopup();
        TextView shareButton=sharePopup.showShareMenu(this);
        // The popup built by SharePopup is kept so that the header button and the share button can
        // show and dismiss the same window.
        mShareWindow=sharePopup.popupWindow;
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.dismiss();
                // Without a URL from getShareData there is nothing to share, so the user gets a
                // toast and no share panel opens.
                if (TextUtils.isEmpty(shareUrl)){
                    showToast("未获取到分享内容");
                    return;
                }
                // The QQ SDK permission flag is set just before the share panel is opened.
                Tencent.setIsPermissionGranted(true);
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);
                web.setThumb(new UMImage(CeShiWebViewActivity.this, R.mipmap.share_logo));
                web.setDescription(title);
                // 调用分享面板，设置回调
                new ShareAction(CeShiWebViewActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                // 开始分享时调用
                            }
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                // 取消分享时调用
                            }
                        }).open();
            }
        });
    }

    private void getShareData() {
        Map<String,String> map=new HashMap<>();
        // String concatenation turns an unset datasource into the text "null"; beanId is sent as 0
        // unless it has been set.
        map.put("dataId",""+beanId);
        map.put("dataSource",""+datasource);
        intnetModel.shareContent(this,map, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException ex) {
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse response) {
                // Code 1 puts the response data, as a string, into shareUrl. Code 50402 shows a
                // login prompt. Any other code leaves shareUrl unchanged and shows nothing.
                if (response.getCode()==1){
                    shareUrl=response.getData().toString();
                }else if (response.getCode()==50402){
                    LoginPromptDialog.showLoginPrompt(CeShiWebViewActivity.this);
                }
            }


        });
    }
    /**
     * This replaces BaseActivity's onBackPressed, so the exit-confirmation check there is never
     * used for this screen.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when mAgentWeb exists and back() returns false. Before
        // mAgentWeb is built, back does nothing.
        if (mAgentWeb != null && !mAgentWeb.back())
            super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing, so it does not outlive the activity
        // window.
        dismissProgressDialog();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        // Releases the UMShareAPI instance held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause, and on resume it is resumed
        // before super.onResume.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
