/*
 * Static helpers. Dp conversion is handed to WatermarkUtils, while sp is multiplied by the
 * display's scaledDensity, so the result follows the user's font size setting.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import app.util.WatermarkUtils;

/**
 * Screen size and dp / sp to pixel conversion.
 */
public class DisplayUtils {

    /**
     * The height comes from the window's default display, so an Activity is needed here, not just
     * any Context.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return WatermarkUtils.dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
