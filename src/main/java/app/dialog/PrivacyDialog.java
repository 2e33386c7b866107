/*
 * Shows the privacy consent dialog that must be answered before the app goes on. onCreate inflates
 * the layout, finds the views and calls buildPolicyText, which fills the content view with
 * explanatory text around a clickable link to the privacy policy page. Agreeing stores true in
 * UserPrefs and calls onPositiveClick; declining asks AppActivityManager to exit the app, stores
 * false and calls onNegativeClick(false). Cancelling by back or outside touch is turned off, so
 * one of the two buttons must be used.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseDialog;
import app.dialog2.ConfirmListener;
import app.network.api.ApiUrls;
import app.ui.util.DetailLauncher;
import app.prefs.AppActivityManager;
import app.prefs.UserPrefs;

public class PrivacyDialog extends BaseDialog {


    private Button confirmButton;

    private TextView cancelButton;

    private TextView contentView;

    /**
     * May be null; both button handlers check it before calling.
     */
    private final ConfirmListener callback;

    public PrivacyDialog(@NonNull Context context, ConfirmListener callback) {
        super(context, R.style.common_dialog);
        this.callback = callback;
    }
    /**
     * Must run after contentView is found in onCreate; it appends text, so calling it twice would
     * show the text twice.
     */
    private void buildPolicyText() {
        //可点击部分文字,跳转到选中文字的activity页面,"隐私协议"部分
        //新建SpannableString 将所需内容设置进去
        SpannableString spannableString = new SpannableString("《隐私政策》");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //此处添加点击行为，跳转显示隐私协议内容的页面
                DetailLauncher.openWebPage(getContext(), 4, ApiUrls.privacyPolicyUrl, "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {  //设置文字颜色
                // The super call applies the default link styling, such as underline, before the
                // colour is replaced below.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.privacy_link));
            }

        };
        // The span covers the whole string from 0 to its length, so the entire bracketed title is
        // clickable.
        spannableString.setSpan(clickableSpan,0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //然后用TextView中的text相连接
        contentView.append("在使用示例平台提供的产品和服务前，请您务必充分阅读和理解示例平台的");
        // Appending the SpannableString keeps its span, so only this part of the text is a link.
        contentView.append(spannableString);
        contentView.append("各条款，包括但不限于：\n 1.存储权限，用于必要的信息存储包括地图、运行日志、图片等；\n 2.电话权限：用于订单过程中联系客户和致电客服；\n 3.位置权限：用于基于定位的定单推送；\n 4.相机权限：用于拍摄货物照片、回单、注册过程中上传证件；\n 5.消息通知权限：用于推送订单通知、福利活动等消息；\n 您可以查询、更正、删除您的信息，我们也提供账户注销的渠道。在您同意APP隐私政策后，我们将进行集成SDK的初始化动作，会收集您的mac地址、IMEI、IMSI和应用安装列表，以保证APP正常数据统计和安全风控。隐私政策请按路径“我的-法律公告-隐私协议”\n 点击同意表示您已经理解并接收隐私政策，但不会直接为您开启上述权限，我们将在您使用相关功能前，另行征求您的同意后再开启。您也可以在手机系统中的设置中管理各项授权。");

        //设置文字点击样式
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // The user cannot dismiss without choosing agree or disagree.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        confirmButton = findViewById(R.id.privacy_agree);
        cancelButton = findViewById(R.id.privacy_disagree);
        contentView  = findViewById(R.id.privacy_content);


        buildPolicyText();

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Consent is saved before dismissing and calling the listener, so the listener can
                // read the agreed state.
                UserPrefs.getInstance().setAgreed(true);
                dismiss();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            //取消按钮监听
            @Override
            public void onClick(View v) {

                // Exit is requested first; the preference is then stored as false and the listener
                // is still called.
                AppActivityManager.getInstance().exitApp();

                UserPrefs.getInstance().setAgreed(false);
                dismiss();
                if (callback != null) {
                    callback.onNegativeClick(false);
                }
            }
        });
    }
}
