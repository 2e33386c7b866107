/*
 * Shows a fixed-style yes/no dialog with one message and reports the user's choice to a
 * ConfirmListener. The message is stored by setMessage and copied into the view only in onCreate,
 * so it must be set before the dialog is first shown. Back presses and outside touches are turned
 * off, so the dialog closes only through one of its two buttons, each of which dismisses first and
 * then calls the listener.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseDialog;
import app.dialog2.ConfirmListener;

public class ConfirmDialog extends BaseDialog {

    /**
     * Read once in onCreate; calling setMessage after the dialog has been created does not change
     * the text shown.
     */
    private String message;

    private TextView messageView;

    private TextView negativeButton;

    private TextView positiveButton;
    /**
     * May be null; both click handlers check it before calling.
     */
    private final ConfirmListener callback;

    public ConfirmDialog(@NonNull Context context, ConfirmListener callback) {
        super(context, R.style.common_dialog);
        this.callback = callback;
    }

    /**
     * Returns this so the call can be chained after the constructor and before show().
     */
    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, since Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Together with the next line, leaves the buttons as the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        messageView = findViewById(R.id.confirm_message);
        negativeButton = findViewById(R.id.confirm_cancel);
        positiveButton = findViewById(R.id.confirm_ok);
        messageView.setText(message);

        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closing, so it can open another dialog safely in order.
                dismiss();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            //取消按钮监听
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // The negative path always passes false to the listener.
                    callback.onNegativeClick(false);
                }
            }
        });
    }
}
