// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener (library
// not served): called with the three wheel positions when the options picker is confirmed. Returning
// true keeps the picker open; false closes it.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
