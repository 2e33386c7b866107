// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener (library
// not served): called with the picked time when the picker is confirmed.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
