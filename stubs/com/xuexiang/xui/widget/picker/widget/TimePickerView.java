// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.TimePickerView (library not served):
// a dialog with number wheels for year/month/day (and hour/minute/second for TimePickerType.ALL),
// cancel and confirm. Confirm hands the picked time to the OnTimeSelectListener and closes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog dialog;
    private final OnTimeSelectListener listener;
    /** year, month (1-12), day, hour, minute, second; the last three only for ALL */
    private final NumberPicker[] wheels;

    public TimePickerView(Context context, TimePickerType type, String title, OnTimeSelectListener listener) {
        this.listener = listener;
        // This stub always shows a centred Dialog, whereas XUI's picker by default slides up as a
        // sheet at the bottom of the window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        final TextView confirm = button(context, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[type == TimePickerType.ALL ? 6 : 3];
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        NumberPicker.OnValueChangeListener dayLimit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        wheels[0].setOnValueChangedListener(dayLimit);
        wheels[1].setOnValueChangedListener(dayLimit);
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
                dialog.dismiss();
                if (TimePickerView.this.listener != null) {
                    TimePickerView.this.listener.onTimeSelected(getCalendar().getTime(), v);
                }
            }
        });
        setDate(Calendar.getInstance());
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        return view;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The time the wheels show; fields without a wheel are 0. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue());
        if (wheels.length == 6) {
            calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
            calendar.set(Calendar.MINUTE, wheels[4].getValue());
            calendar.set(Calendar.SECOND, wheels[5].getValue());
        }
        return calendar;
    }

    public void setDate(Calendar date) {
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, 1,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < wheels.length; i++) {
            if (i == 2) {
                updateDayRange();
                values[2] = date.get(Calendar.DAY_OF_MONTH);
            }
            wheels[i].setValue(values[i]);
        }
    }

    public void show() {
        dialog.show();
    }

}
