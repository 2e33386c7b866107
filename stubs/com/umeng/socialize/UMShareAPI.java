// Stands in for the Umeng share SDK's com.umeng.socialize.UMShareAPI: nothing is held, so release
// has nothing to free.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void release() {
    }
}
