// Stands in for the Umeng share SDK's com.umeng.socialize.PlatformConfig (not served): it keeps
// the keys and file-provider authorities it is given and nothing more.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String> values = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        values.put("weixin", appId);
    }

    public static void setWXFileProvider(String authority) {
        values.put("weixin.provider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        values.put("qq", appId);
    }

    public static void setQQFileProvider(String authority) {
        values.put("qq.provider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        values.put("sina", appKey);
    }

    public static void setSinaFileProvider(String authority) {
        values.put("sina.provider", authority);
    }

    public static String get(String key) {
        return values.get(key);
    }
}
