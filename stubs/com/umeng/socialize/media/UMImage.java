// Stands in for the Umeng share SDK's com.umeng.socialize.media.UMImage: an image given by
// resource id. The system share sheet sends text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
