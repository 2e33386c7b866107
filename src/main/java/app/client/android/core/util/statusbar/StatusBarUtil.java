/*
 * Changes the activity window's status bar through window flags and system UI visibility bits. It
 * can make the bar transparent with content drawn beneath it, set its colour, set a darkened
 * colour, and choose dark or light icons. Each call reads the decor view's current bits and adds
 * or clears only its own, so the calls can be combined in any order.
 */
package app.client.android.core.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, transparency and icon colour for an activity's window.
 */
public class StatusBarUtil {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag is added, because
        // setStatusBarColor has no effect unless the window draws the system bar backgrounds
        // without translucency.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The flags are ORed onto the existing ones so other UI bits survive. LAYOUT_FULLSCREEN
        // lets content start under the bar, and LAYOUT_STABLE keeps the insets from shifting.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark icons on a light bar when dark is true, light icons otherwise. False when the system
     * (below API 23) cannot change the icon colour.
     */
    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light bit is cleared. Every other visibility flag is kept.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for the colour to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The bar in color darkened by alpha (0 = the colour itself, 255 = black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Each channel is scaled and rounded to the nearest value. Example: alpha 128 gives a
        // scale of about 0.498, so a red channel of 200 becomes (int)(99.6 + 0.5) = 100.
        float scale = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * scale + 0.5);
        int green = (int) (Color.green(color) * scale + 0.5);
        int blue = (int) (Color.blue(color) * scale + 0.5);
        // Color.rgb makes an opaque colour, so any alpha in the input colour is dropped.
        setStatusBarColor(activity, Color.rgb(red, green, blue));
    }
}
