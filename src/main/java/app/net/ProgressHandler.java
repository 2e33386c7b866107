/*
 * Shows a modal MessageDialog as soon as it is constructed and lets the caller close it later.
 * When cancelling is allowed, a user cancel is forwarded to a CancelListener. The dialog is built
 * once, and dismissDialog drops it, after which showDialog does nothing.
 */
package app.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.dialog.MessageDialog;

/**
 * Implicitly uses Handler's no-argument constructor, which binds it to the Looper of the
 * constructing thread.
 */
public class ProgressHandler extends Handler {

    private Context context;
    private CancelListener cancelListener;
    private MessageDialog dialog;
    private boolean cancelable;

    // 构造函数初始化
    public ProgressHandler(Context context, CancelListener cancelListener, boolean cancelable) {
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
        // Creating and showing happen during construction, so the Context must be able to host a
        // dialog at that moment.
        initDialog();  // 初始化对话框
    }

    // 初始化进度对话框
    private void initDialog() {
        if (dialog == null) {
            dialog = new MessageDialog(context);
            dialog.setCanceledOnTouchOutside(false); // 点击外部不可取消
            dialog.setCancelable(cancelable); // 根据传入的参数决定是否可取消
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Registered only when cancelable; touches outside the dialog never
                        // cancel, so this fires on other cancels such as the back key.
                        cancelListener.onCancel(); // 监听取消事件
                    }
                });
            }
        }
        showDialog();  // 调用showDialog方法，确保对话框显示
    }

    // 显示对话框
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show(); // 确保对话框未显示时才调用show
        }
    }

    // 关闭对话框
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss(); // 确保对话框仅在显示时关闭
            // Because the reference is dropped and initDialog is private, this instance cannot
            // show a dialog again.
            dialog = null;
        }
    }

}
