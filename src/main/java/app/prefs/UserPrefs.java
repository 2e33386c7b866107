/*
 * Reads and writes user settings in a private SharedPreferences file through one shared instance:
 * the agreement flag, phone info, device id, token and last-seen date. Each setter writes a single
 * key and commits it synchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrario.common.application.CommonApplication;

import app.util.DateUtils;

public class UserPrefs {
    private static final String PREFS_NAME = "userInfo";

    private SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused by every setter; each setter commits
     * right away, so no pending edits are left between calls.
     */
    private SharedPreferences.Editor editor;

    public static UserPrefs getInstance() {
        return UserPrefsHolder.getInstance();
    }

    /**
     * Runs on the first getInstance call and needs CommonApplication's context to be available by
     * then.
     */
    private UserPrefs() {
        prefs = CommonApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isAgreed() {
        return prefs.getBoolean("isAgree", false);
    }

    /**
     * Compares the stored date with today formatted as yyyy-MM-dd. A missing stored date or an
     * empty formatted date counts as a new day; after saveToday it returns false until the
     * formatted date changes.
     */
    public boolean isNewDay() {
        String preDate = prefs.getString("date", "");
        String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");

        if (TextUtils.isEmpty(preDate) || TextUtils.isEmpty(today)) return true;

        return !(preDate.equals(today));
    }

    public String getPhoneInfo() {
        return prefs.getString("phoneInfo", "");
    }

    /**
     * Returns an empty string when no token is stored, and GlideImageLoader sends the value as the
     * Authorization header either way.
     */
    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getUserDeviceId() {
        return prefs.getString("userDeviceId", "");
    }

    public void setAgreed(boolean isAgreed) {
        editor.putBoolean("isAgree", isAgreed);

        editor.commit();
    }

    public void setPhoneInfo(String phoneInfo) {
        editor.putString("phoneInfo", phoneInfo);

        editor.commit();
    }

    public void setUserDeviceId(String userDeviceId) {
        editor.putString("userDeviceId", userDeviceId);

        editor.commit();
    }

    public void saveToday() {
        String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        editor.putString("date", today);

        editor.commit();
    }


    public void reset() {

    }


    public static class UserPrefsHolder {
        private static UserPrefs instance = new UserPrefs();

        private UserPrefsHolder() {
        }

        public static UserPrefs getInstance() {
            return instance;
        }
    }
}
