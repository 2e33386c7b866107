package screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen settings every CommonActivity applies on creation: portrait only.
 */
public class ScreenSetup {

    @SuppressLint("SourceLockedOrientationActivity")
    public static void apply(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
