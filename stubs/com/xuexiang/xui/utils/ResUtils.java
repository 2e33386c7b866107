// Stands in for XUI's com.xuexiang.xui.utils.ResUtils (library not served): resource look-ups
// through the application context. Only the members the app calls.
package com.xuexiang.xui.utils;

import app.util.AppUtils;

public final class ResUtils {

    private ResUtils() {
    }

    public static String[] getStringArray(int resId) {
        return AppUtils.getContext().getResources().getStringArray(resId);
    }
}
