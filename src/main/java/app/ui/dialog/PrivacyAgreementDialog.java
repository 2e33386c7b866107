/*
 * Modal consent dialog that shows the privacy terms with a tappable policy link. onCreate builds
 * the view and makes the dialog uncancellable, so it closes only through its two choices: agreeing
 * stores consent and calls the listener's positive callback, while disagreeing asks the activity
 * manager to exit the app, stores refusal and calls the negative callback with false. setupContent
 * assembles the text and makes the link clickable.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import app.prefs.AppActivityManager;
import app.prefs.UserPrefs;
import app.ui.util.DetailLauncher;

public class PrivacyAgreementDialog extends BaseDialog {

    private Button agreeButton;
    private TextView disagreeText;
    private TextView contentText;
    /**
     * May be null; both click handlers check it before calling.
     */
    private final ConfirmListener listener;

    public PrivacyAgreementDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.style_select_dialog);
        this.listener = listener;
    }

    /**
     * Static accessor for the listener passed at construction.
     */
    public static ConfirmListener getListener(PrivacyAgreementDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        // Neither back nor a touch outside closes the dialog, leaving the two choices as the only
        // way out.
        setCanceledOnTouchOutside(false);
        agreeButton = findViewById(R.id.dialog_agreement_agreeButton);
        disagreeText = findViewById(R.id.dialog_agreement_unAgreeTextView);
        contentText = findViewById(R.id.dialog_agreement_agreementContentTextView);

        // setupContent appends to whatever the text view holds, so it runs once, from here.
        setupContent();
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before dismissing and before the listener runs, so the
                // callback can read the new value.
                UserPrefs.getInstance().setAgreed(true);
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        disagreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit request comes first; refusal is then stored and the listener is told
                // with false.
                AppActivityManager.getInstance().exitApp();
                UserPrefs.getInstance().setAgreed(false);
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(false);
                }
            }
        });
    }

    private void setupContent() {
        SpannableString policy = new SpannableString("《隐私政策》");
        // The span covers the whole bracketed title, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
        // keeps text appended at either edge from joining the link.
        policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the privacy policy URL in the in-app web page, titled with the agreement
                // string.
                DetailLauncher.openWebPage(getContext(), 4,
                        ApiUrls.privacyPolicyUrl, getContext().getResources().getString(R.string.privacy_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super keeps the default link styling, and only the colour is replaced.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.colorBluePrimary));
            }
        }, 0, policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.append("在使用畅行通提供的产品和服务前，请您务必充分阅读和理解畅行通的");
        // Appending the spannable keeps its span, so only this part of the text is clickable.
        contentText.append(policy);
        contentText.append("各条款，包括但不限于：\n" +
                " 1.存储权限，用于必要的信息存储包括地图、运行日志、图片等；\n" +
                " 2.电话权限：用于订单过程中联系客户和致电客服；\n" +
                " 3.位置权限：用于基于定位的定单推送；\n" +
                " 4.相机权限：用于拍摄货物照片、回单、注册过程中上传证件；\n" +
                " 5.消息通知权限：用于推送订单通知、福利活动等消息；\n" +
                " 您可以查询、更正、删除您的信息，我们也提供账户注销的渠道。在您同意APP隐私政策后，我们将进行集成SDK的初始化动作，会收集您的mac地址、IMEI、IMSI和应用安装列表，以保证APP正常数据统计和安全风控。隐私政策请按路径“登录后—我的-右上角设置-隐私协议”\n" +
                " 点击同意表示您已经理解并接收隐私政策，但不会直接为您开启上述权限，我们将在您使用相关功能前，另行征求您的同意后再开启。您也可以在手机系统中的设置中管理各项授权。");
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
