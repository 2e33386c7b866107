// Stands in for com.luck.picture.lib.engine.CacheResourcesEngine of PictureSelector 2.5.x/2.6.x
// (JitPack only; gone in the served v2.7.3): the local cache path of a network picture.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {

    /** The local file of the cached picture at url, or "" when there is none. */
    String onCachePath(Context context, String url);
}
