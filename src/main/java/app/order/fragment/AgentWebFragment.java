/*
 * Shows a web page inside this fragment's layout through the AgentWeb library. init finds the
 * container view and hands it to initData, which builds the page URL from the session token and
 * device id kept in user preferences, then loads it. The WebViewClient callbacks open a loading
 * dialog when a page starts and dismiss it when the page finishes, going through the static
 * showLoading and hideLoading helpers. The dialog is created on first use and reused for every
 * later page load.
 */
package app.order.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseFragment;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import app.adapter.NewsListAdapter;
import app.session.UserPrefs;
import app.ui.callback.SimpleCallback;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.dialog.MessageDialog;
import app.model.ErrorInfo;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentWebFragment extends BaseFragment {

    private int type;
    private LinearLayout bodyLayout;    //webView Layout
    private AgentWeb agentWeb;

    private String token;
    private String deviceId;
    private MessageDialog loadingDialog;

    private NewsListAdapter adapter;
    private SimpleCallback listener;

    /**
     * Progress updates are ignored here, and titles only go to the default handling.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        //网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };

    /**
     * Ties the loading dialog to the page lifecycle. showDialog skips an already showing dialog,
     * so several page starts in a row (for example a redirect) still leave only one dialog open.
     */
    private WebViewClient webClient = new WebViewClient() {

        /**
         * 网页加载完成
         *
         * @param view 加载view
         * @param url  加载链接
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading(AgentWebFragment.this);
        }

        /**
         * 页面加载开始时
         *
         * @param view 加载view
         * @param url  加载链接
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading(AgentWebFragment.this);
        }

        // Hands the decision to the base WebViewClient.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    public AgentWebFragment() {
    }

    /**
     * Does nothing if no dialog was ever created or it is already hidden, so a finish callback
     * with no start before it is harmless.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Static entry point that the anonymous webClient uses to reach this fragment's dialog.
     */
    public static void showLoading(AgentWebFragment agentWebFragment) {
        agentWebFragment.showDialog();
    }

    public static void hideLoading(AgentWebFragment agentWebFragment) {
        agentWebFragment.dismissDialog();
    }

    /**
     * 调用fragment传递数据方法，显示界面
     *
     * @return Fragment
     */
    public static AgentWebFragment newInstance(int type, String token, String deviceId) {
        // The arguments bundle stays empty; the page takes the token and device id from the user
        // preferences in initData.
        AgentWebFragment fragment = new AgentWebFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_mall;
    }

    @Override
    public BaseView createView() {
        // Returning null means the base class gets no view or presenter for this fragment.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    public final void init() {
        // Must run after the base class has inflated winView, because initData attaches the
        // WebView to bodyLayout.
        bodyLayout = winView.findViewById(R.id.ll_wv_body);
        initData();
    }

    public void initData() {
        String token = UserPrefs.getInstance().getToken();
        String deviceId = app.prefs.UserPrefs.getInstance().getUserDeviceId();
        // Both values are concatenated with no URL encoding, and a null turns into the text
        // "null": a token "abc" with a null device id gives ...&token=abc&deviceId=null.
        String webUrl = "https://wap.portal.example/?channelKey=default&token=" + token + "&deviceId=" + deviceId;
        // The layout params are MATCH_PARENT in both directions, so the page fills
        // bodyLayout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(webUrl);
        // Runs after go(), so the zoom setting is applied to the WebView the builder has already
        // created.
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
    }

    /**
     * The dialog is built once with the first activity the fragment has. It cannot be closed by
     * tapping outside, so it stays up until onPageFinished dismisses it.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    public AgentWebFragment(int type) {
        this.type = type;
    }

    /**
     * Unregisters only when registered, so the call is harmless for an instance that never
     * subscribed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(EventBaseBean bean) {

    }

    /**
     * Error Code
     *
     * @param errorInfo 错误信息
     */
    @Override
    public void onEvent(ErrorInfo errorInfo) {
        super.onEvent(errorInfo);
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public AgentWebFragment setListener(SimpleCallback listener) {
        // Returns this, so the call can be chained after construction.
        this.listener = listener;
        return this;
    }
}
