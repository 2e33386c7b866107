/*
 * Shows a web page inside an AgentWeb view, reading the page URL, header title, data source and id
 * from the launching intent. initData appends the stored login token to the URL before loading it.
 * The WebViewClient shows a modal progress dialog when a page starts and hides it when the page
 * finishes. Back navigation walks the web history before closing the activity, and the pause,
 * resume and destroy callbacks are forwarded to AgentWeb's lifecycle.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import app.dialog.MessageDialog;
import app.util.ToastUtils;
import app.network.api.EndpointRequester;
import app.net.ResponseObserver;
import app.net.ExceptionFactory;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.SharePopup;

import java.util.HashMap;
import java.util.Map;

public class MyWebViewActivity extends BaseActivity {
	public AgentWeb mAgentWeb;
	public LinearLayout mLinearLayout;
	private ImageView ivBack;
	private TextView tvTopTitle;
	private String datasource;
	private String openUrl;
	private MyLinearLayout mllMainBody;

	private String title;
	private int beanId;
	private EndpointRequester intnetModel;

	private ImageView iv_more;
	private PopupWindow mShareWindow;
	private String shareUrl = "";

	private MessageDialog mDialog;
	private LinearLayout llWvBody;

	/**
	 * Progress and titles from the page are not used; the header shows only the title extra.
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


	/**
	 * Null-safe and does nothing when no dialog is showing, so both onPageFinished and onDestroy
	 * can call it in any state.
	 */
	private void dismissProgressDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	private void getShareData() {

		Map<String, String> param = new HashMap<>();
		param.put("dataId", "" + beanId);
		param.put("dataSource", "" + datasource);
		intnetModel.shareContent(MyWebViewActivity.this, param, new ResponseObserver<CommonResponse>() {
			@Override
			public void onError(ExceptionFactory.ApiException error) {
				ToastUtils.showToast(error.message);
			}

			@Override
			public void onNext(CommonResponse response) {
				if (response.getCode() == 1) {
					shareUrl = response.getData().toString();
				} else if (response.getCode() == 50402) {
					LoginPromptDialog.showLoginPrompt(MyWebViewActivity.this);
				}
			}
		});
	}

	private void initSharePop() {
		SharePopup shareMenu = new SharePopup();
		TextView tvShareTo = shareMenu.showShareMenu(MyWebViewActivity.this);
		mShareWindow = shareMenu.popupWindow;
		tvShareTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareWindow.dismiss();
				//分享连接出去
				if (TextUtils.isEmpty(shareUrl)){
					showToast("未获取到分享内容");
					return;
				}
				Tencent.setIsPermissionGranted(true);
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(title);//标题
				web.setThumb(new UMImage(MyWebViewActivity.this, R.mipmap.share_logo));  //缩略图
				web.setDescription(title);//描述
				new ShareAction(MyWebViewActivity.this)
						.withMedia(web)
						.setDisplayList(SHARE_MEDIA.WEIXIN)
						.setCallback(new UMShareListener() {
							@Override
							public void onStart(SHARE_MEDIA share_media) {

							}
							@Override
							public void onResult(SHARE_MEDIA share_media) {

							}

							@Override
							public void onError(SHARE_MEDIA share_media, Throwable throwable) {

							}

							@Override
							public void onCancel(SHARE_MEDIA share_media) {

							}
						})
						.open();

			}
		});
	}



	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissProgressDialog();
		}

		// Every page start reaches here. showProgressDialog reuses one dialog and skips show() if
		// it is already visible.
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgressDialog();
		}

	};

	/**
	 * The dialog is created on first use and kept. A touch outside does not close it;
	 * onPageFinished and onDestroy do.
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


	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		iv_more = (ImageView) findViewById(R.id.iv_right_image);
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_wv_body);
		mllMainBody = (MyLinearLayout) findViewById(R.id.mll_main_body);
		// Closes the activity directly, without going back through web history as the system back
		// key does.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareWindow.showAtLocation(iv_more, Gravity.BOTTOM, 0, 0);
			}
		});
	}

	public void initData() {
		iv_more.setImageResource(R.mipmap.right_more);
		iv_more.setVisibility(View.GONE);
		intnetModel = new EndpointRequester<>();
		Intent intent = getIntent();
		// The string extras come from getExtras(), while beanId uses getIntExtra with 0 when
		// absent.
		datasource = intent.getExtras().getString("datasource");
		openUrl = intent.getExtras().getString("openUrl");
		title = intent.getExtras().getString("title");
		beanId = intent.getIntExtra("beanId", 0);
		// With an empty or missing title, the header keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(title)){
			tvTopTitle.setText(title);
		}
		String token = UserPrefs.getInstance().getToken();
		String url;
		// The token is added as a further query parameter: "page?id=3" becomes
		// "page?id=3&token=T", and "page" becomes "page?token=T".
		if (openUrl.contains("?")){
			url = openUrl + "&token=" + token;
		} else {
			url = openUrl + "?token=" + token;
		}

		shareUrl = url;
		// The web view is added to mLinearLayout, filling it, uses the two clients above and loads
		// url immediately. Load errors show the agentweb_error_page layout.
		mAgentWeb = AgentWeb.with(this)
				.setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setMainFrameErrorView(R.layout.agentweb_error_page, -1)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
				.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
				.interceptUnkownUrl()
				.createAgentWeb()
				.ready()
				.go(url);
		// Settings are adjusted after go(url) has been called, through the AgentWeb instance just
		// built.
		mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
	}

	@Override
	public void onBackPressed() {
		// back() is tried first and returns true when it handled the key by going back a page.
		// Only when there is no AgentWeb, or back() declines, does the activity close.
		if (mAgentWeb == null || !mAgentWeb.back()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_web_view);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity when it is destroyed
		// mid-load.
		dismissProgressDialog();
		if (mAgentWeb != null) {
			// Tears down the AgentWeb web view together with the activity.
			mAgentWeb.getWebLifeCycle().onDestroy();
		}
		// Releases the share SDK's resources held for this activity.
		UMShareAPI.get(MyWebViewActivity.this).release();
	}

	@Override
	public void onPause() {
		// The web view is paused before super.onPause and resumed before super.onResume. The null
		// check guards against initData not having built it.
		if (mAgentWeb != null) {
			mAgentWeb.getWebLifeCycle().onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mAgentWeb != null) {
			mAgentWeb.getWebLifeCycle().onResume();
		}
		super.onResume();
	}

}
