/*
 * Loads images into ImageViews with Glide. Server-relative paths are joined to the API base URL
 * and sent with the saved token as an Authorization header. The checked and placeholder variants
 * load the URL exactly as given, without that header.
 */
package app.image.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.elvitro.hiproj.android.R;
import app.prefs.UserPrefs;
import app.util.LogUtil;
import app.image.ImageLoader;
import f.e.a.network.ApiClient;

/**
 * desc     :图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Reads the token on each call, so a newly saved token applies to the next request; with no
     * token stored the header value is an empty string.
     */
    private GlideUrl createAuthUrl(String url) {
        String token = UserPrefs.getInstance().getToken();
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Authorization", token).build());
    }


    @Override
    public void loadImage(ImageView imageView, String url, boolean memoryCache) {
        // One flag drives both caches: true keeps the image in memory and caches everything on
        // disk, while false (as loadJpgImage passes) skips both memory and disk.
        DiskCacheStrategy diskCacheStrategy =
                DiskCacheStrategy.NONE;

        if (memoryCache) {
            diskCacheStrategy =
                    DiskCacheStrategy.ALL;
        }
        // The url must be relative to the configured base URL, because it is appended with no
        // separator added or checked.
        String imageUrl = ApiClient.getInstance().getConfig().getBaseUrl() + url;
        Glide.with(imageView.getContext())
                .load(createAuthUrl(imageUrl))
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(diskCacheStrategy)
                .placeholder(R.drawable.default_image)
                .into(imageView);
    }

    @Override
    public void loadJpgImage(ImageView imageView, String url) {
        loadImage(imageView, url + ".jpg", false);
    }

    @Override
    public void loadAvatar(ImageView imageView, String url) {
        loadImage(imageView, url, true);
    }

    @Override
    public void loadPlaceholderImage(ImageView imageView, String url, int defaultIcon) {
        // An empty or null URL returns without touching the view, so whatever the view showed
        // before stays on screen.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultIcon)
                .into(imageView);
    }

    @Override
    public void loadImageChecked(ImageView imageView, String url, boolean memoryCache) {
        // Unlike loadImage, the URL is used as given, with no base URL prefix and no Authorization
        // header.
        if (TextUtils.isEmpty(url)) return;
        LogUtil.log(url);
        DiskCacheStrategy diskCacheStrategy =
                DiskCacheStrategy.NONE;

        if (memoryCache) {
            diskCacheStrategy =
                    DiskCacheStrategy.ALL;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(diskCacheStrategy)
                .placeholder(R.drawable.default_image)
                .into(imageView);
    }
}
