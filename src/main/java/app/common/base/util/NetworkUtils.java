/*
 * Reports whether the active network is connected or available, using ConnectivityManager. The
 * forms without arguments take their context from AppUtils.
 */
package app.common.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppUtils;

/**
 * Network state through ConnectivityManager; the no-argument forms use the AppUtils context.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected(AppUtils.getContext());
    }

    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isAvailable can be true while no connection is established yet, so this can differ from
        // isConnected.
        return info != null && info.isAvailable();
    }
}
