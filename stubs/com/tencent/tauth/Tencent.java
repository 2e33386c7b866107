// Stands in for the QQ open SDK's com.tencent.tauth.Tencent (not served): only the privacy
// permission flag that the share screens set.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
