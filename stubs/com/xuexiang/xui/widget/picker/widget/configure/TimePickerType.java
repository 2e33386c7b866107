// Stands in for XUI's com.xuexiang.xui.widget.picker.widget.configure.TimePickerType (library not
// served): which wheels the time picker shows. Only the types the app uses.
package com.xuexiang.xui.widget.picker.widget.configure;

public enum TimePickerType {
    /** year, month, day, hour, minute, second */
    ALL,
    /** year, month, day */
    DEFAULT
}
