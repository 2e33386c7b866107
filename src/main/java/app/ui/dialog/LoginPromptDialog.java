/*
 * Dialog whose layout and window size are set at construction, used here both for the login prompt
 * and by ToastHelper for short messages. showLoginPrompt builds it from the ask-login layout,
 * wires its button to close the dialog and open the login screen, and shows it.
 */
package app.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.LoginActivity;

/**
 * 登录提示窗口
 */
public class LoginPromptDialog extends Dialog {

    /**
     * The dialog's window, kept after its size attributes are applied in the five-argument
     * constructor.
     */
    private Window window;

    public LoginPromptDialog(@NonNull Context context) {
        super(context);
    }

    public static void showLoginPrompt(Context context) {
        final LoginPromptDialog dialog = new LoginPromptDialog(context, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, R.layout.dialog_ask_login, R.style.askDialog);
        // The button can be found here only because the constructor has already set the content
        // view.
        TextView goLoginButton = dialog.findViewById(R.id.tv_go_login);
        goLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the login activity is started from the same
                // context that was passed in.
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * 窗口构造方法
     *
     * @param context            上下文
     * @param width              窗口宽度，使用ActionBar.LayoutParams.WRAP_CONTENT、ActionBar.LayoutParams.FILL_PARENT
     * @param height             窗口高度，使用ActionBar.LayoutParams.WRAP_CONTENT、ActionBar.LayoutParams.FILL_PARENT
     * @param layoutResID        窗口布局ID
     * @param dialogDefaultStyle Dialog的默认样式
     */

    public LoginPromptDialog(Context context, int width, int height, int layoutResID,
                             int dialogDefaultStyle) {
        super(context, dialogDefaultStyle);
        setContentView(layoutResID);
        window = getWindow();
        // The content view is set before the window attributes change; width and height replace
        // the window's layout size, so WRAP_CONTENT for both sizes the window to the layout's
        // content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
