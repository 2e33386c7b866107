package app.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Both lookups wait for the file and must run off the main thread.
 */
public class CacheFileUtils {

    /**
     * 获取原始尺寸图片的 缓存文件：
     * <p/>
     * 注意：不能在主线程里调用
     *
     * @param context Context
     * @param url     网络图片地址
     * @return 缓存的图片文件，异常可以是null
     */
    public static File getCacheFileSized(Context context, String url) {
        try {
            return Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取原图的 缓存文件：
     * <p/>
     * 注意：不能在主线程里调用
     *
     * @param context Context
     * @param url     网络图片地址
     * @return 缓存的图本地片文件，异常可以是null
     */
    public static File getCacheFileOriginal(Context context, String url) {
        // This stays null if the load throws, and the exception is only printed.
        File cacheFile = null;
        try {
            cacheFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }
}
