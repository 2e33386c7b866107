/*
 * Shows a short success or error message by reusing LoginPromptDialog with the toast layout, an
 * icon chosen by isSuccess and the given text, then closes it after two seconds.
 */
package app.ui.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastHelper {

    public static void showToast(Context context, boolean isSuccess, String text) {
        final LoginPromptDialog tipDialog = new LoginPromptDialog(context, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, R.layout.dialog_toast, R.style.askDialog);
        // Both views come from the toast layout that the constructor has already set as content.
        TextView textView = tipDialog.findViewById(R.id.tv_text);
        ImageView icon = tipDialog.findViewById(R.id.iv_icon);
        if (isSuccess) {
            icon.setImageResource(R.mipmap.toast_success);
        } else {
            icon.setImageResource(R.mipmap.toast_error);

        }
        textView.setText(text);
        // Back can close the message before the two seconds pass.
        tipDialog.setCancelable(true);

        tipDialog.show();
        // Each call starts its own Timer, and the dialog is dismissed 2000 ms after show; the
        // Timer is then cancelled so its thread ends.
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                tipDialog.dismiss();
                timer.cancel();
            }
        };

        timer.schedule(task, 2000);
    }

}
