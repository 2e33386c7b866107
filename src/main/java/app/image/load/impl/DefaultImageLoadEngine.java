/*
 * Compresses an image file with the Luban library and reports the compressed file or the failure
 * through an ImageCallback. A Bitmap is first written to a file by BitmapSaver and then follows
 * the same path. Luban is built with the context from AppUtils, so AppUtils.init must have run
 * first.
 */
package app.image.load.impl;

import android.graphics.Bitmap;

import app.image.load.ImageCallback;
import app.image.load.ImageLoadEngine;
import app.util.AppUtils;
import app.util.BitmapSaver;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DefaultImageLoadEngine implements ImageLoadEngine{

    /**
     * 交给 Luban 处理文件，结果通过回调返回
     */
    @Override
    public void loadFile(File file, final ImageCallback callback) {

        // A null file ends the call without invoking the callback, so a caller waiting on it gets
        // no result at all.
        if (file == null)
            return;
        Luban.with(AppUtils.getContext())
                .load(file)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (callback != null) {
                            callback.onError(e);
                        }
                    }}).launch();

    }

    @Override
    public void loadBitmap(Bitmap bitmap, ImageCallback callback) {

        // If saveBitmap yields null, loadFile returns at once and the callback is never called.
        File file =  BitmapSaver.saveBitmap(bitmap);

        loadFile(file,callback);

    }
}
