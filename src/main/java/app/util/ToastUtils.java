/*
 * Shows bottom toasts 64 dp above the screen edge by reusing one static Toast, whose text and
 * duration are reset before each show.
 */
package app.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.luck.picture.lib.tools.ScreenUtils;

/**
 * @description 弹出 toast
 */
public class ToastUtils {

    /**
     * Created lazily from the app context on first use and then shared by both the long and short
     * paths.
     */
    private static Toast toast;

    public static void showLongToast(String msg) {

        if (AppUtils.getContext() != null) {
            if (toast == null) {
                toast = Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_LONG);
            } else {
                // The shared toast may last have been short, so the duration is set again.
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dip2px(AppUtils.getContext(), 64));
            toast.show();
        }
    }

    public static void showToastResource(int resid) {
        // Resolves the string through the app context and then shows it as a short toast.
        showShortToast(AppUtils.getContext().getResources().getString(resid));
    }

    public static void showToast(String content) {
        showShortToast(content);
    }

    private static void showShortToast(String content) {
        // Empty or null content is skipped here, unlike the long path, which shows any message.
        if (!TextUtils.isEmpty(content) && AppUtils.getContext() != null) {
            if (toast == null) {
                toast = Toast.makeText(AppUtils.getContext(), content, Toast.LENGTH_SHORT);
            } else {
                toast.setText(content);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dip2px(AppUtils.getContext(), 64));
            toast.show();
        }
    }
}
