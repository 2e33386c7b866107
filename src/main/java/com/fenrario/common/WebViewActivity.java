/*
 * Shows a web page in an AgentWeb view. init reads "url" and "title" from the intent extras, sets
 * the title and loads the url into web_container. Page start and finish events from the web view
 * client show and dismiss a progress dialog. The presenter, view and fragment factories return
 * null, so the base class attaches no presenter and adds no fragment. Pause, resume and destroy
 * are forwarded to AgentWeb's lifecycle, and back first navigates web history.
 */
package com.fenrario.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.dialog.MessageDialog;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class WebViewActivity extends CommonActivity {
    public LinearLayout webContainer;
    public AgentWeb agentWeb;

    /**
     * Created on the first page start and reused afterwards. Touches outside it do not cancel it.
     */
    private MessageDialog progressDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewBinding() {
        // The content view is set here because the base class calls initViewBinding before view
        // binding and before init.
        setContentView(getLayoutId());
    }

    @Override
    public void init() {
        webContainer = findViewById(R.id.web_container);
        Bundle mBundle = getIntent().getExtras();
        String url = null;
        // Without extras, url stays null and the title is left unchanged.
        if (mBundle != null && !mBundle.isEmpty()) {
            url = mBundle.getString("url");
            String title = mBundle.getString("title");
            // With no toolbar controller set, this becomes the activity's own title.
            setTitle(title);
        }

        // Main-frame load errors show the web_error layout in place of the page.
        agentWeb = AgentWeb.with(this).setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl().createAgentWeb().ready().go(url);
        // Zoom controls are enabled on the settings of the web view AgentWeb has just created.
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseFragment2 createFragment() {
        return null;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start asks for the dialog, but showProgressDialog shows it only when it is
            // not already showing.
            showProgress(WebViewActivity.this);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            dismissProgress(WebViewActivity.this);
        }
    };

    /**
     * Both static helpers just forward to the instance's private dialog methods.
     */
    public static void showProgress(WebViewActivity activity) {
        activity.showProgressDialog();
    }

    public static void dismissProgress(WebViewActivity activity) {
        activity.dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the dialog lazily, one per activity, and does nothing when it is already visible.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MessageDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            // The web view is paused before the activity's own onPause, and in onResume it is
            // resumed before super.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (agentWeb != null) {
            // super.onBackPressed runs only when agentWeb.back() returns false. If agentWeb is null,
            // a back press does nothing.
            if (!agentWeb.back()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here means a page still loading when the activity is destroyed does not leave
        // the dialog showing.
        dismissProgressDialog();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
