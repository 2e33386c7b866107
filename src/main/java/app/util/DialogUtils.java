/*
 * Shows single-button MaterialDialog alerts, one with a fixed positive label and one with a
 * caller-chosen label and a callback run when that button is pressed.
 */
package app.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * @description 弹出框提示 等显示
 */
public class DialogUtils {
    /**
     * The button just dismisses; no callback is attached.
     */
    public static void showAlert(Context context, String message) {

        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("知道了")
                .show();
    }

    public static void showAlertWithCallback(Context context, String message,
                                             String positive,
                                             MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(positive)
                .onPositive(listener)
                .show();
    }
}
