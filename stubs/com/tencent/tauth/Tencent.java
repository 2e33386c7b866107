// Stands in for the QQ open SDK's com.tencent.tauth.Tencent (not served): only the privacy
// permission call that the share screens make. There is no QQ SDK to tell, so it does nothing.
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
