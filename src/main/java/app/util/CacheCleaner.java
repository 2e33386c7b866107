/*
 * Deletes and measures three storage areas: the internal cache, external cache and internal files
 * directories. clearAll clears them in that order through deleteRecursive, which removes each
 * directory itself along with its contents. getTotalCacheSize sums the same three directories
 * through getDirSize and turns the byte count into a unit string with formatSize.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class CacheCleaner {

    public static void clearAll(final Context con){
        clearCache(con);
        clearExternal(con);
        clearFiles(con);

    }

    /**
     * 清空缓存数据
     * sd_card/android/data/<app_name>/cache下的内容
     */
    public static void clearExternal(final Context con){

        // The external cache is touched only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(con.getExternalCacheDir());
        }
    }

    /**
     * 清空数据
     * 路径 /data/data/<application package>//files里面的内容
     */
    public static void clearFiles(final Context con){

        deleteRecursive(con.getFilesDir());

    }

    /**
     * 路径：/data/data/包名/cache
     */
    public static void clearCache(final Context con){

        deleteRecursive(con.getCacheDir());
    }

    /**
     * A null, missing or non-directory argument is left alone. Otherwise subdirectories are
     * emptied depth-first, each child is deleted, and finally dir itself, so the cache and files
     * directories are removed rather than just emptied.
     */
    private static void deleteRecursive(File dir) {

        if (dir == null)
            return;

        if (!dir.exists()) {

            return ;
        }

        if (dir!=null && dir.isDirectory()) {

            File[] files = dir.listFiles();

            for (File file : files) {

                //递归调用
                if (file.isDirectory())
                    deleteRecursive(file);

                file.delete();
            }

            dir.delete();

        }
    }

    /**
     * 格式化单位
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");

        // Each tier divides by 1024 once more and prints two decimals, e.g. 1536 gives "1.50KB";
        // the "#.00" pattern drops the leading zero, so 0 prints as ".00B".
        return   size < 1024 ? df.format((double) size) + "B"
                        : (size < 1048576 ? df.format((double) (size / 1024.0)) + "KB"
                        : (size < 1073741824 ? df.format((double) (size / 1048576.0)) + "MB"
                        : df.format((double) (size / 1073741824.0)) + "G"));

    }

    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        File files = context.getFilesDir();
        File cache = context.getCacheDir();
        File externalCache =  context.getExternalCacheDir();
        cacheSize += getDirSize(files);
        cacheSize += getDirSize(cache);
        cacheSize += getDirSize(externalCache);

        // A zero total skips formatSize and returns "0KB".
        return cacheSize > 0 ? formatSize(cacheSize) : "0KB";
    }

    /**
     * 文件夹大小递归计算
     */
    public static long getDirSize(File dir) {

        if(dir == null) {
            return 0;
        }
        if(!dir.isDirectory()) {
            return 0;
        }

        long size = 0;

        for(File file : dir.listFiles()) {

            if(file.isFile()) {
                size += file.length();
            }else if(file.isDirectory()) {
                // A subdirectory adds its own File.length as well as the size of its contents; the
                // top directory's own length is not counted.
                size += file.length();
                size += getDirSize(file);
            }
        }

        return size;
    }





}
