/*
 * The tagged form writes at error level only while ApiUrls.enabled is true; the other form goes to
 * DebugLog.
 */
package app.util;

import android.util.Log;

import app.network.api.ApiUrls;
import app.ui.util.DebugLog;

public class LogUtil {
    public static void log(String msg) {
        DebugLog.log(msg);
    }

    public static void log(String tag, String msg) {
        if (ApiUrls.enabled) {
            Log.e(tag, "=======>" + msg);
        }
    }
}
