/*
 * A modal message or input dialog configured through its nested Builder. Chained setters fill the
 * builder's fields, show() constructs and shows the dialog, and the constructor inflates the
 * layout CommonDialog picks and lets CommonDialog bind the views and listeners. The dialog keeps
 * the builder and reads its button listeners at click time, and its views are public fields that
 * bindViews fills in.
 */
package app.region.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrario.common.base.BaseDialog;
import com.elvitro.hiproj.android.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Kept after construction; onClick reads the listener fields from it on every click, so
     * listeners assigned to the builder after show still take effect.
     */
    public final Builder builder;
    /**
     * Inflated without a parent in the constructor; bindViews later passes it to setContentView.
     */
    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * Null when the plain message layout is used, because only the input layout contains this
     * view.
     */
    public EditText inputView;

    public interface ButtonClickListener {
        /**
         * 点击事件
         *
         * @param dialog 对话框
         */
        void onButtonClicked(@NonNull MessageDialog dialog);
    }

    public interface TextChangeListener {

        /**
         * 文本改变
         *
         * @param dialog 对话框
         * @param inupt Message
         */
        void onTextChanged(@NonNull MessageDialog dialog, CharSequence inupt);
    }

    /**
     * @param builder 构造者
     */
    public MessageDialog(Builder builder) {
        super(builder.context, R.style.DialogStyle);
        // Stored before the layout is inflated and bound, because getLayoutId and bindViews both
        // read the builder.
        this.builder = builder;
        //获取布局页面
        contentView = getLayoutInflater().inflate(CommonDialog.getLayoutId(builder), null);
        CommonDialog.bindViews(this);
    }

    /**
     * 内部建造类
     */
    public static class Builder {
        public Context context;
        /**
         * Defaults to true and is passed to setCancelable in bindViews; touches outside the dialog
         * never cancel it either way.
         */
        public boolean cancelable = true;
        public ButtonClickListener positiveListener;
        public ButtonClickListener negativeListener;
        /**
         * Setting this, through either setter, also switches the dialog to the input layout.
         */
        public TextChangeListener textChangeListener;
        public String title;
        public String content;
        public String positiveText;
        public String negativeText;


        /**
         * 创建构造者
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return 构造者
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         *
         * @param content 内容
         * @return 构建者
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置改变事件
         *
         * @param textChangeListener 变化事件
         */
        public Builder setTextChangeListener(TextChangeListener textChangeListener) {
            this.textChangeListener = textChangeListener;
            return this;
        }

        /**
         * 设置事件
         *
         * @param content            内容
         * @param textChangeListener 改变事件
         * @return 构建者
         */
        public Builder setContentAndListener(String content, TextChangeListener textChangeListener) {
            // Sets both values the input layout uses in one call: the listener selects that layout
            // and the content becomes its editable starting text.
            this.textChangeListener = textChangeListener;
            this.content = content;
            return this;
        }

        /**
         * 是否手动关闭
         *
         * @param cancelable 是否可以手动关闭
         * @return 建筑者
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置负键名称
         *
         * @param text 设置负键名称
         * @return 建筑者
         */
        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * 设置负键事件
         *
         * @param listener 负键事件
         * @return 建筑者
         */
        public Builder setNegativeListener(ButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置正向按钮事件
         *
         * @param listener 正向按钮事件
         * @return 建筑者
         */
        public Builder setPositiveListener(ButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置正向按钮名称
         *
         * @param text 正向按钮名称
         * @return 建筑者
         */
        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * 创建Dialog
         *
         * @return 返回Dialog
         */
        private MessageDialog createDialog() {
            // Private, so show() is the only way the builder yields a dialog, and every dialog it
            // yields is already showing.
            return new MessageDialog(this);
        }

        /**
         * 创建并展示
         *
         * @return MessageDialog
         */
        public MessageDialog show() {
            // Each call builds a new dialog from the builder's current fields, so one builder can
            // produce several separate dialogs.
            MessageDialog dialog = createDialog();
            dialog.show();
            return dialog;
        }
    }

    /**
     * 获取输入的数值
     *
     * @return 输入的数值
     */
    public String getInputText() {
        // Returns an empty string when there is no input view, otherwise the entered text with
        // surrounding whitespace trimmed, so "  abc " yields "abc".
        if (inputView != null) {
            return inputView.getText().toString().trim();
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        // The tag set in bindViews tells the buttons apart.
        DialogButton type = (DialogButton) v.getTag();
        switch (type) {
            case NEGATIVE:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onButtonClicked(this);
                }
                // The negative button always closes the dialog after its listener has run.
                dismiss();
                break;
            case POSITIVE:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onButtonClicked(this);
                }
                // The positive button does not dismiss, so the dialog stays open unless its
                // listener closes it, for example after checking getInputText.
                break;
        }
    }
}
