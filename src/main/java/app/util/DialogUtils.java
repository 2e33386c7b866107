package app.util;

import android.content.Context;

import lib.framework.ui.widget.dialog.DialogKit;

/**
 * @description 弹出框提示 等显示
 */
public class DialogUtils {
    public static void showAlert(Context context, String message) {

        // Fixed acknowledgement button with no listener attached.
        new DialogKit.DialogBuilder(context)
                .setMessage(message)
                .setPositiveText("知道了")
                .show();
    }

    /**
     * Same dialog, but the caller supplies the button text and its click listener.
     */
    public static void showAlertWithCallback(Context context, String message,
                                             String positive,
                                             DialogKit.DialogClickListener listener) {
        new DialogKit.DialogBuilder(context)
                .setMessage(message)
                .setPositiveText(positive)
                .setPositiveListener(listener)
                .show();
    }
}
