/*
 * Single shared entry point for image loading that passes every request to a
 * DefaultImageLoadEngine. The one instance is created by the nested Holder class when getInstance
 * is first called.
 */
package app.image.load;

import android.graphics.Bitmap;

import app.image.load.impl.DefaultImageLoadEngine;

import java.io.File;

public class ImageLoader {

    /**
     * Set only in the constructor and never replaced, so every call goes to the same engine.
     */
    private ImageLoadEngine engine;

    public static ImageLoader getInstance() {

        return ImageLoader.Holder.getInstance();
    }



    public void loadBitmap(Bitmap bitmap, final ImageCallback callback) {
        engine.loadBitmap(bitmap,callback);

    }

    public void loadFile(File file, final ImageCallback callback) {
        engine.loadFile(file,callback);

    }

    private ImageLoader() {
        engine=new DefaultImageLoadEngine();
    }

    public static class Holder {

        private static final ImageLoader instance = new ImageLoader();

        private Holder() {

        }

        public static ImageLoader getInstance() {

            return Holder.instance;
        }

    }

}
