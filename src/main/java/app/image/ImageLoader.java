/*
 * Defines how callers fill an ImageView from a URL, with variants for cache control, JPG suffixes,
 * avatars, placeholder icons and checked URLs.
 */
package app.image;

import android.widget.ImageView;

/**
 * desc   :图片加载代理接口
 */

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, boolean memoryCache);

    void loadJpgImage(ImageView imageView, String url);

    void loadAvatar(ImageView imageView, String url);

    void loadPlaceholderImage(ImageView imageView, String url, int defaultIcon);

    void loadImageChecked(ImageView imageView, String url, boolean memoryCache);
}
