package app.image.load;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 支持不同引擎实现图片的加载
 */

public interface ImageLoadEngine {

    /**
     *  传入图片加载文件，获取本地文件
     */
    void loadFile(File file, ImageCallback callback);

    /**
     * 根据本地bitmap返回对应的文件
     */
    void loadBitmap(Bitmap bitmap, ImageCallback callback);

}
