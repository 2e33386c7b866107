// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.OptionsPickerView (library not served):
// three linked wheels (e.g. province / city / area) in a dialog with cancel and confirm. Turning a
// wheel refills the wheels right of it from the nested option lists and moves them to their first
// entry. Confirm reports the three positions to the builder's listener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import app.dialog2.SelectItem;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(builder.title);
        TextView confirm = button(context, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Text colour and size are applied only from Android 10, where NumberPicker gained
            // these setters; XUI's own wheels show them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheels[i].setTextColor(builder.centerTextColor);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillFrom(1, 0, 0);
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillFrom(2, newVal, 0);
            }
        });
        root.addView(row);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean keepOpen = OptionsPickerView.this.builder.listener != null
                        && OptionsPickerView.this.builder.listener.onOptionsSelect(v, wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                if (!keepOpen) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        return view;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        setWheel(0, this.options1, builder.option1);
        fillFrom(1, builder.option2, builder.option3);
    }

    /** Refills the wheels from index start on, showing positions second and third. */
    private void fillFrom(int start, int second, int third) {
        int p1 = wheels[0].getValue();
        if (start <= 1) {
            setWheel(1, options2 == null || p1 >= options2.size() ? null : options2.get(p1), second);
        }
        int p2 = wheels[1].getValue();
        List<T> areas = null;
        if (options3 != null && p1 < options3.size() && p2 < options3.get(p1).size()) {
            areas = options3.get(p1).get(p2);
        }
        setWheel(2, areas, third);
    }

    private void setWheel(int index, List<T> items, int position) {
        NumberPicker wheel = wheels[index];
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            texts[i] = item instanceof SelectItem ? ((SelectItem) item).getSelectItemText() : String.valueOf(item);
        }
        // The displayed values must be dropped before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(position >= 0 && position < texts.length ? position : 0);
        wheel.setWrapSelectorWheel(index == 0 ? builder.cyclic1 : index == 1 ? builder.cyclic2 : builder.cyclic3);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null && !builder.dialogStyle) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
