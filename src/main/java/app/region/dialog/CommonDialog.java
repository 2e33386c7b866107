/*
 * Builds the view side of a MessageDialog. getLayoutId picks one of two layouts from the builder.
 * bindViews, which MessageDialog's constructor calls after inflating that layout into contentView,
 * looks up the child views, copies the builder's texts into them, routes both buttons to the
 * dialog's own click handler and sizes the window. Both methods read the builder the dialog holds,
 * so its fields must be set before the dialog is constructed.
 */
package app.region.dialog;

import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;

public class CommonDialog {


    /**
     * Only the presence of a text change listener decides the layout: with one the dialog gets the
     * input layout, otherwise the plain message layout, whatever content was set.
     */
    public static int getLayoutId(final MessageDialog.Builder builder){
        if (builder.textChangeListener != null) {
            return R.layout.dialog_input_message;
        } else {
            return R.layout.dialog_message;
        }
    }

    /**
     * Expects dialog.contentView to already hold the layout chosen by getLayoutId. The title and
     * both buttons are used without a null check, so each of the two layouts must contain them.
     */
    public static void bindViews(final MessageDialog dialog){
        final MessageDialog.Builder builder = dialog.builder;
        //设置 view
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(builder.cancelable);

        // 绑定对应
        dialog.titleView = (TextView) dialog.contentView.findViewById(R.id.dialog_title);
        // A given layout holds only one of the message and input views, so one of these lookups
        // yields null and the null checks further down rely on that.
        dialog.messageView = (TextView) dialog.contentView.findViewById(R.id.dialog_message);
        dialog.inputView = (EditText) dialog.contentView.findViewById(R.id.dialog_input);
        dialog.positiveButton = (TextView) dialog.contentView.findViewById(R.id.dialog_positive);
        dialog.negativeButton = (TextView) dialog.contentView.findViewById(R.id.dialog_negative);
        //处理一个或者两个按钮到底显示名称
        dialog.positiveButton.setVisibility(TextUtils.isEmpty(builder.positiveText) ? View.GONE : View.VISIBLE);
        dialog.negativeButton.setVisibility(TextUtils.isEmpty(builder.negativeText) ? View.GONE : View.VISIBLE);
        dialog.positiveButton.setText(builder.positiveText);
        dialog.negativeButton.setText(builder.negativeText);
        //设置内容
        dialog.titleView.setText(builder.title);
        if (dialog.messageView != null) {
            dialog.messageView.setText(builder.content);
        }
        if (dialog.inputView != null) {
            // In the input layout the builder's content becomes the editable starting text instead
            // of a message.
            dialog.inputView.setText(builder.content);
        }

        // Both buttons share the dialog as listener, so this tag is what MessageDialog.onClick
        // switches on to tell them apart.
        dialog.positiveButton.setTag(DialogButton.POSITIVE);
        dialog.positiveButton.setOnClickListener(dialog);
        dialog.negativeButton.setTag(DialogButton.NEGATIVE);
        dialog.negativeButton.setOnClickListener(dialog);

        if (dialog.inputView != null) {
            // The watcher is attached after the starting text was set above, so that initial text
            // never reaches the text change listener; only later edits do.
            dialog.inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (builder.textChangeListener != null) {
                        // Each edit passes the whole current text, not just the changed part.
                        builder.textChangeListener.onTextChanged(dialog, sequence);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // The content view is installed first, so the attributes below apply to the window that
        // now shows it.
        dialog.setContentView(dialog.contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        WindowManager wm = dialogWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Leaves a 40 dp margin on each side. The cast truncates dpToPx(40) before doubling: on a
        // 1080 px wide screen where it returns 120, the width is 1080 - 240 = 840 px.
        lp.width = width - (int) AppUtils.dpToPx(40) * 2;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        dialogWindow.setAttributes(lp);
    }
}
