/*
 * Writes debug messages at error level only while ApiUrls.enabled is true.
 */
package app.ui.util;

import android.util.Log;

import app.network.api.ApiUrls;

public class DebugLog {
    public static void log(String msg) {
        if (ApiUrls.enabled) {
            Log.e("fei", "=======>" + msg);
        }
    }
}
