/*
 * Keeps login and user data in the private SharedPreferences file named userInfo, reached through
 * the one instance that getInstance returns. Every setter writes through one shared Editor and
 * commits at once, so the value is on disk when the setter returns. Getters fall back to fixed
 * defaults of empty string, 0 or false. UserInfoBean is stored as JSON text through a lazily
 * created Gson, and clearSession blanks only the driver id and token.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrario.common.application.CommonApplication;
import com.google.gson.Gson;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import app.util.LogUtil;

import java.util.Map;

public class UserPrefs {

    /**
     * 车辆停运报
     */
    private static final String carTingYunStateKey = "keyCarTingYunState";

    /**
     * 车辆停运报信息
     */
    private static final String carTingYunMsgKey = "keyCarTingYunMsg";

    private static final String driverTingYunStateKey = "keyDriverTingYunState";
    private static final String driverTingYunMsgKey = "keyDriverTingYunMsg";

    /**
     * 分配Id
     */
    private static final String xarIdKey = "keyXarId";

    /**
     * 用户保存userInfo
     */
    private static final String userInfoKey = "userInfo";

    /**
     * @理由 保存司机ID
     */
    private static final String driverIdKey = "driverId";
    private static final String isAgreeKey = "isAgree";
    private static final String tokenKey = "token";
    private static final String phoneKey = "phone";
    private static final String idCardKey = "idCard";
    private static final String userNameKey = "userName";
    private static final String vehicleNumberKey = "vehicleNumber";
    private static final String dispatchNumberKey = "dispatchNumber";

    /**
     * 保存是否去上下班
     */
    private static final String canStartWorkServiceKey = "isCanStartWorkService";

    /**
     * 当前位置信息service
     */
    private static final String locationServiceStateKey = "locationServiceState";

    /**
     * 后台上传服务器的时间间隔
     */
    private static final String intervalTimeKey = "intervalTime";

    /**
     * 记住密码
     */
    private static final String rememberPasswordKey = "rememberPassword";

    /**
     * 记录司机密码
     */
    private static final String driverPasswordKey = "driverPassword";

    /**
     * 认证状态
     */
    private static final String authStatusKey = "authStatus";


    /**
     * 司机认证
     */
    private static final String driverAuthStatusKey = "driverAuthStatus";

    /**
     * 车辆认证状态
     */
    private static final String vehicleAuthStatusKey = "vehicleAuthStatus";

    /**
     * 银行卡认证状态
     */
    private static final String bankAuthStatusKey = "bankAuthStatus";

    /**
     * 签名认证状态
     */
    private static final String signatureStatusKey = "signatureStatus";

    /**
     * 首次进入导航是否要播报
     */
    private static final String switchRouteGuideKey = "switchRouteGuide";


    private final SharedPreferences preferences;
    /**
     * One Editor, taken in the constructor, serves every setter; commit writes synchronously and
     * returns only after the write.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Created on first use by setUserInfo or getUserInfo and then reused by both.
     */
    private Gson gson;

    /**
     * Private so instances come only from SingletonHolder; CommonApplication.getContext() must
     * already return a context when the first getInstance call runs.
     */
    private UserPrefs() {
        preferences = CommonApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static UserPrefs getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isAgreed() {
        return preferences.getBoolean(isAgreeKey, false);
    }

    public void setAgreed(boolean agreed) {
        editor.putBoolean(isAgreeKey, agreed);
        editor.commit();
    }

    public String getToken() {
        return preferences.getString(tokenKey, "");
    }

    public void setToken(String token) {
        editor.putString(tokenKey, token);
        editor.commit();
    }

    /**
     * Writes an empty string rather than removing the key, so getToken afterwards returns the same
     * as when no token was ever set.
     */
    public void clearToken() {
        editor.putString(tokenKey, "");
        editor.commit();
    }


    public String getPhone() {
        return preferences.getString(phoneKey, "");
    }

    public void setPhone(String phone) {
        editor.putString(phoneKey, phone);
        editor.commit();
    }

    /**
     * Stored under the literal key userId, not one of the named constants.
     */
    public void setUserId(int userId) {
        editor.putInt("userId", userId);
        editor.commit();
    }

    /**
     * Returns 0 when nothing is saved, so a saved 0 looks the same as no id.
     */
    public int getUserId() {
        return preferences.getInt("userId", 0);
    }

    /**
     * The literal driverId equals driverIdKey, so clearSession blanks what this writes.
     */
    public void setDriverId(String driverId) {
        editor.putString("driverId", driverId);
        editor.commit();
    }

    public String getDriverId() {
        return preferences.getString("driverId", "");
    }

    /**
     * A null or empty map writes nothing. Only latitude, longitude, address and code are copied; a
     * key missing from a non-empty map passes null to putString, which in SharedPreferences
     * removes that entry.
     */
    public void saveLocation(Map<String, String> map) {
        if (map == null) {
            return;
        }

        if (map.isEmpty()) {
            return;
        }

        editor.putString("latitude", map.get("latitude"));
        editor.putString("longitude", map.get("longitude"));
        editor.putString("address", map.get("address"));
        editor.putString("code", map.get("code"));
        editor.commit();

    }

    /**
     * Reads the code entry written by saveLocation.
     */
    public String getCode() {
        return preferences.getString("code", "");
    }

    public void setLoginType(boolean loginType) {
        editor.putBoolean("loginType", loginType);
        editor.commit();
    }

    public boolean getLoginType() {
        return preferences.getBoolean("loginType", false);
    }


    /**
     * 缓存用户的userInfo
     *
     * @param userInfoBean
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        // Serialisation errors are logged and swallowed, so the caller gets no sign that nothing
        // was stored.
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String json = gson.toJson(userInfoBean);
            // Stored under userInfoBean, a different key from the userInfo string held in
            // userInfoKey.
            editor.putString("userInfoBean", json);
            editor.commit();
        } catch (Exception e) {
            LogUtil.log("fei", e.toString());
        }
    }

    /**
     * 用于获取userInfo
     *
     * @return userInfoBean
     */
    public UserInfoBean getUserInfo() {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String json = preferences.getString("userInfoBean", "");
            // Returns null when parsing throws, so callers must check for null before using the
            // bean.
            return gson.fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            LogUtil.log("fei", e.toString());
            return null;
        }
    }

    /**
     * Only driverId and token are blanked; phone, user id, user info, location and the other
     * entries stay.
     */
    public void clearSession() {
        editor.putString(driverIdKey, "");
        editor.putString(tokenKey, "");
        editor.commit();
    }

    public void setDriverAuthStatus(int status) {
        editor.putInt(driverAuthStatusKey, status);
        editor.commit();
    }

    public void setSignatureStatus(int status) {
        editor.putInt(signatureStatusKey, status);
        editor.commit();
    }

    public static class SingletonHolder {
        /**
         * Built during SingletonHolder's class initialization, which the JVM runs once, so every
         * getInstance call returns this same object.
         */
        private static final UserPrefs instance = new UserPrefs();

        private SingletonHolder() {
        }

        public static UserPrefs getInstance() {
            return instance;
        }
    }
}
