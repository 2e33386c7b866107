/*
 * Enables a submit view only while every registered EditText holds at least its minimum number of
 * trimmed characters and, when a checkbox is given, that checkbox is checked. The Builder collects
 * fields, the target view, an optional checkbox and an optional counter; build hands them to the
 * constructor, which attaches the listeners at once. Every text change re-checks all fields and
 * writes enabled, clickable and selected on the view, and checkbox changes do the same. The view's
 * state is only set by these events, so it keeps whatever state it had until the first change.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：具备多个输入框（以及可选复选框）和一个提交按钮的界面，
 * 根据输入状态切换按钮的可用状态
 */
public class FormValidator {

    /**
     * 保存需要监听的文本编辑框以及最小输入位数
     */
    public static class ValidatedField {
        private EditText editText;
        /**
         * Compared with the trimmed text length. addField uses 1, so whitespace-only input fails,
         * while 0 lets an empty box pass.
         */
        private int minLength;

        /**
         * Instances come only from addFieldWithMinLength, which sets both values.
         */
        private ValidatedField() {}

        public EditText getEditText() {
            return editText;
        }

        public int getMinLength() {
            return minLength;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public void setMinLength(int minLength) {
            this.minLength = minLength;
        }
    }

    /**
     * 属性配置
     */
    public static class Builder {
        /**
         * Handed to the validator without copying, so the builder and the validator share this one
         * list.
         */
        private List<ValidatedField> fields = new ArrayList<>();
        private View view;
        private CheckBox checkBox;
        private TextView counterView;
        /**
         * Only shown in the counter text and compared for the toast; nothing here stops input from
         * going past it.
         */
        private int maxLength;


        public Builder setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
            return this;
        }

        /**
         * 默认最小输入位数为1
         */
        public Builder addField(EditText e) {
            return addFieldWithMinLength(e, 1);
        }

        public Builder addFieldWithMinLength(EditText e, int length) {
            ValidatedField f = new ValidatedField();
            f.setEditText(e);
            f.setMinLength(length);
            fields.add(f);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCounterView(TextView textView, int length){
            this.counterView = textView;
            this.maxLength = length;
            return this;
        }

        /**
         * The constructor binds the listeners immediately, so every setter must run before build.
         * A field added to the builder afterwards is checked but never gets its own watcher.
         */
        public FormValidator build() {
            return new FormValidator(this);
        }
    }

    private List<ValidatedField> fields;
    private View view;
    private CheckBox checkBox;
    private TextView counterView;
    private int maxLength;

    /**
     * 主体类
     */
    public FormValidator(Builder builder) {
        fields = builder.fields;
        view = builder.view;
        checkBox = builder.checkBox;
        this.counterView = builder.counterView;
        this.maxLength = builder.maxLength;
        bindListeners();
    }

    /**
     * Stops at the first field that is too short. Example: with min 6, the text "  abc12 " trims
     * to 5 characters, so the result is false.
     */
    private boolean checkFieldsFilled() {
        for (ValidatedField f : fields) {
            String value = f.getEditText().getText().toString().trim();
            int min = f.getMinLength();
            // min为输入的最小长度
            if(value == null || value.length() < min)
                return false;
        }
        return true;
    }

    /**
     * Needs a non-null checkBox; the text callback only calls this method after ruling out null.
     */
    private boolean checkFieldsFilledAndChecked() {
        //激活按钮显示条件为 -- 文本框输入内容大于最小数量，并且复选框被选中
        for (ValidatedField f : fields) {
            String value = f.getEditText().getText().toString().trim();
            int min = f.getMinLength();
            if(value == null || value.length() < min)
                return false;
            if(!checkBox.isChecked())
                return false;
        }
        return true;
    }


    private void bindListeners() {
        //监听文本框输入回调
        if(fields.size()>0) {
            for (ValidatedField f : fields) {
                // Each field gets its own watcher, but every callback re-checks all fields,
                // because one field's edit can flip the overall result.
                f.getEditText().addTextChangedListener(new ForwardingTextWatcher(new OnTextChangedCallback() {

                    @Override
                    public void onTextChanged(String text) {
                        //根据判断条件来更新按钮状态
                        if(checkBox == null) {
                            if(view != null) {
                                view.setEnabled(checkFieldsFilled());
                                view.setClickable(checkFieldsFilled());
                                view.setSelected(checkFieldsFilled());
                            }
                        } else {
                            if(view != null) {
                                view.setEnabled(checkFieldsFilledAndChecked());
                                view.setClickable(checkFieldsFilledAndChecked());
                                view.setSelected(checkFieldsFilledAndChecked());
                            }
                        }
                        //更新当前文本框的已输入内容位数
                        if(counterView != null){
                            // One counter is shared by all fields and shows the length of
                            // whichever field changed last. Text cleared to zero leaves the
                            // previous count in place. With maxLength 20, reaching 20 characters
                            // shows "20/20" and the toast.
                            if(text != null && text.length() > 0) {
                                counterView.setText(text.length() + "/" + maxLength);
                                if(text.length() == maxLength)
                                    ToastUtils.showToast("输入字符达到了最大限制");
                            }
                        }
                    }


                }));
            }
        }

        //监听复选框状态变更事件
        if(checkBox != null)
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Uses the new isChecked argument instead of reading the checkbox, combined
                    // with the text-only check.
                    if(view == null)
                        return;
                    //更新按钮状态
                    view.setEnabled(isChecked && checkFieldsFilled());
                    view.setClickable(isChecked && checkFieldsFilled());
                    view.setSelected(isChecked && checkFieldsFilled());

                }
            });

    }

    /**
     * 文本监听状态回调
     */
    public interface OnTextChangedCallback{
        /**
         * 文本改变时回调
         */
        void  onTextChanged(String text);
    }

    /**
     * Adapts TextWatcher to OnTextChangedCallback. Only onTextChanged forwards, and it passes the
     * full text after the edit, not the changed span.
     */
    public class ForwardingTextWatcher implements TextWatcher {

        private OnTextChangedCallback callback;

        public ForwardingTextWatcher(OnTextChangedCallback callback){
            this.callback = callback;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            callback.onTextChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) { }

    }
}
