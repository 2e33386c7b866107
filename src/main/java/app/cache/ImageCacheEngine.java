/*
 * Supplies one shared engine that turns a network image URL into the absolute path of its locally
 * cached original file, fetched through a blocking Glide download-only request; an empty string is
 * returned when no file is obtained.
 */
package app.cache;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class ImageCacheEngine implements CacheResourcesEngine {

    private final static int MAX_CACHE_COUNT = 4;

    private static ImageCacheEngine instance;

    private ImageCacheEngine() {
    }

    /**
     * image 缓存管理者
     *
     * @return
     */
    public static ImageCacheEngine getInstance() {
        // Double-checked locking: the inner null test stops two threads that both passed the outer
        // test from each creating an instance.
        if (instance == null) {
            synchronized (ImageCacheEngine.class) {
                if (instance == null) {
                    instance = new ImageCacheEngine();
                }
            }
        }
        return instance;
    }


    /**
     * 获取原图本地缓存
     *
     * @param context Context
     * @param url     网络图片地址
     * @return 本地缓存图片 or ""
     */
    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = CacheFileUtils.getCacheFileOriginal(context, url);
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }
}
