// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder (library not
// served): collects the options picker settings, build() makes the OptionsPickerView. Only the members
// the app calls.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String title;
    public int dividerColor;
    public boolean dialogStyle;
    public int centerTextColor;
    public int contentTextSize;
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2, option3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** true: a dialog in the middle of the screen; false: a sheet at the bottom. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.dialogStyle = isDialog;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        return this;
    }

    /** In sp. */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
        return this;
    }

    /** Positions the wheels show first. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
