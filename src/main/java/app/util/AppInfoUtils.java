/*
 * Reads the app's versionName through the PackageManager and trims it to a numeric prefix that can
 * be compared. formatVersion builds on getVersionName, so it also yields "0" when the name cannot
 * be read.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version of the installed app, as the manifest's versionName.
 */
public class AppInfoUtils {

    /**
     * The versionName as declared, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The leading dotted digits of the versionName ("1.2.0-beta" gives "1.2.0"), "0" when there are
     * none, so that CommonUtils.compareVersions can read it.
     */
    public static String formatVersion(Context context) {
        // The pattern is anchored at the start, so "v1.2" gives "0"; it is compiled again on each
        // call.
        Matcher matcher = Pattern.compile("^\\d+(\\.\\d+)*").matcher(getVersionName(context).trim());
        return matcher.find() ? matcher.group() : "0";
    }
}
