/*
 * Gives the app one shared ImageLoader that forwards every call unchanged to a replaceable
 * delegate, which is a GlideImageLoader by default. Callers get it through getInstance and can
 * swap the backend with setDelegate.
 */
package app.image;

import android.widget.ImageView;

import app.image.glide.GlideImageLoader;

/**
 * desc     : 图片加载代理
 */
public class ImageLoaderProxy implements ImageLoader {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed proxy.
     */
    private static volatile ImageLoaderProxy instance;

    private ImageLoader delegate;

    private ImageLoaderProxy() {
        delegate = new GlideImageLoader();
    }

    /**
     * The first check skips the lock once the proxy exists; the second check inside the lock stops
     * two racing threads from each building one.
     */
    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(ImageView imageView, String url, boolean memoryCache) {
        delegate.loadImage(imageView, url, memoryCache);
    }

    @Override
    public void loadJpgImage(ImageView imageView, String url) {
        delegate.loadJpgImage(imageView, url);
    }


    @Override
    public void loadAvatar(ImageView imageView, String url) {
        delegate.loadAvatar(imageView, url);
    }

    @Override
    public void loadPlaceholderImage(ImageView imageView, String url, int defaultIcon) {
        delegate.loadPlaceholderImage(imageView, url, defaultIcon);
    }

    @Override
    public void loadImageChecked(ImageView imageView, String url, boolean memoryCache) {
        delegate.loadImageChecked(imageView, url, memoryCache);
    }

    public ImageLoader getDelegate() {
        return delegate;
    }

    /**
     * Because the proxy is a singleton, the new delegate serves every later call across the app;
     * returns this so calls can be chained.
     */
    public ImageLoaderProxy setDelegate(ImageLoader delegate) {
        this.delegate = delegate;

        return this;
    }
}
