/*
 * Non-cancellable, full-width update prompt showing release notes, a confirm button, a decline
 * option and two tappable links that open a browser. setContent, setForceExit and setListener must
 * be called before the dialog is shown, because onCreate reads content and forceExit once. setLink
 * can come later, since the link is read only when tapped. Both buttons dismiss the dialog and
 * then notify the ConfirmListener; the decline callback receives forceExit so the caller can
 * decide whether to close the app.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseDialog;
import f.e.a.network.ApiClient;
import app.dialog2.ConfirmListener;

public class UpdateDialog extends BaseDialog {

    private String content;

    private String link;

    private boolean forceExit;

    private TextView messageView;

    private ConfirmListener listener;

    private TextView websiteView;

    private TextView linkView;

    private Button positiveButton;

    private TextView negativeView;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.update_dialog);
    }

    /**
     * Does nothing when the configured update URL is empty.
     */
    public void openWebsite() {
        String website = ApiClient.getInstance().getConfig().getUpdateUrl();
        if (!TextUtils.isEmpty(website)) {
            Uri uri = Uri.parse(website);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the browser start even when the dialog's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public void openLink() {

        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update);

        // Neither the back key nor a tap outside closes the dialog, so the user has to choose one
        // of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width with content height; the window is centred by the gravity set above.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        positiveButton = findViewById(R.id.btn_update_confirm);
        negativeView = findViewById(R.id.tv_update_cancel);
        messageView = findViewById(R.id.tv_update_content);
        // Long release notes scroll inside the text view instead of stretching the dialog.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        websiteView = findViewById(R.id.tv_update_website);
        linkView = findViewById(R.id.tv_update_link);

        // The decline label says "exit" for a forced update and "continue using" otherwise.
        if (forceExit) {
            negativeView.setText("暂不升级，退出使用");
        } else {
            negativeView.setText("暂不升级，继续使用");
        }

        // With empty content the layout's own text stays.
        if (!TextUtils.isEmpty(content)) {
            messageView.setText(content);
        }

        //确定
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs with the dialog already closing.
                dismiss();
                if (null != listener) {
                    listener.onPositiveClick();
                }
            }
        });
        //取消
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onNegativeClick(forceExit);
                }
            }
        });

        // The website URL comes from ApiClient's config at click time, while the link comes from
        // setLink.
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebsite();
            }
        });

        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink();
            }
        });
    }
}
