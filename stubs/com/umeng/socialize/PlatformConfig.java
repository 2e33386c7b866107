// Stands in for the Umeng share SDK's com.umeng.socialize.PlatformConfig (not served): sharing goes
// through the system share sheet (see ShareAction), so the platform keys and file-provider
// authorities are not needed and these calls do nothing.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }
}
