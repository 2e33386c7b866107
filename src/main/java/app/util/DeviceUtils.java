/*
 * Reads device facts: the telephony device ID when permitted, the default and available locales,
 * and the board, brand, manufacturer, device, release and model strings from Build.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 设备工具类
 */
public class DeviceUtils {

    public static String getDeviceId(Context con) {
        TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Without a TelephonyManager or the READ_PHONE_STATE permission, the method returns
            // "0" instead of calling getDeviceId; otherwise it returns whatever getDeviceId gives.
            if(ContextCompat.checkSelfPermission(con, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return "0";
            return tm.getDeviceId();
        }else{
            return "0";
        }
    }

    /**
     * 当前手机或平板所使用的语言
     */
    public static String getLanguage(){

        // Returns the language code of the default Locale, e.g. "zh" or "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getLocales() {
        return Locale.getAvailableLocales();

    }

    /**
     * 主板
     */
    public static String getBoard(){
        return Build.BOARD;
    }

    /**
     * android系统定制商
     */
    public static String getBrand(){
        return Build.BRAND;
    }

    /**
     * 硬件制造商
     */
    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static String getDevice(){
        return Build.DEVICE;
    }

    /**
     * 版本
     */
    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * 型号
     */
    public static  String getModel(){
        return Build.MODEL;
    }


}
