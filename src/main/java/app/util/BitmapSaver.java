/*
 * Static wrappers around CommonUtils for gallery and temporary saves, plus a folder helper and a
 * PNG writer that targets the cache folder of AppUtils.getContext().
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.util.CommonUtils;

/**
 * Writes bitmaps to files and makes the folders they go into.
 */
public class BitmapSaver {

    /**
     * Makes the folder (and its parents) when it is missing; true when it exists afterwards.
     */
    public static boolean createDirectory(Context context, String path) {
        File dir = new File(path);
        // isDirectory comes first because mkdirs returns false for a folder that already exists; a
        // plain file at the path makes both false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Saves into the gallery folder and tells the media scanner.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        CommonUtils.saveImageToGallery(context, bitmap);
    }

    /**
     * Saves as a temporary JPEG and returns the file.
     */
    public static File saveBitmap(Bitmap bitmap) {
        return CommonUtils.saveBitmapTemp(bitmap);
    }

    /**
     * Saves as PNG (keeping transparency) under the app's cache folder as name_millis.png; null
     * when writing fails.
     */
    public static File saveToFile(Bitmap bitmap, String name) {
        // The millisecond suffix keeps repeated saves under one name from overwriting each other.
        File file = new File(AppUtils.getContext().getCacheDir(), name + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                // Closed in finally so the stream is released even when compress throws; a close
                // failure reaches the catch and returns null.
                fos.close();
            }
            return file;
        } catch (Exception e) {
            LogUtil.log(e.toString());
            return null;
        }
    }
}
