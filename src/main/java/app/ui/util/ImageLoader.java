package app.ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvitro.hiproj.android.R;

import app.image.transform.RoundedCornerTransform;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {


    /**
     * 加载正方形背景圆角图片
     *
     * @param context
     * @param url
     * @param imageview
     */
    public static void loadCropped(Context context, String url, ImageView imageview, int radius) {
        // radius is passed to RoundedCorners together with a CenterCrop in one transform call.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageview);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param imageview
     */
    public static void loadTransformed(Context context, String url, ImageView imageview, int radius) {
        // A single RoundedCornerTransform built from radius.
        RequestOptions options = new RequestOptions().transform(new RoundedCornerTransform(radius));
        Glide.with(context)
                .load(url)
                .apply(options).into(imageview);
    }


    /**
     * 设置占位图
     *
     * @param context
     * @param url
     * @param imageview
     * @param radius
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageview, int radius) {
        // radius goes to RoundedCorners in the same position loadCropped uses for its radius; the
        // drawable given to error is always R.mipmap.head_moren.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.head_moren)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageview);
    }



    /**
     * 加载底图
     *
     * @param context
     * @param url
     * @param imageview
     */
    public static void load(Context context, String url, ImageView imageview) {
        // No request options; the request is tied to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageview);
    }


}
