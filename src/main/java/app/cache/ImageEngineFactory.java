/*
 * Lazily creates one shared ImageEngine that the picture selector library uses to load its
 * thumbnails and previews through Glide. The preview path loads a Bitmap so it can pick, by the
 * bitmap's size, between the normal ImageView and the subsampling view meant for long pictures. It
 * also reports loading start and end to the library's callback.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image engine, backed by Glide, as a single instance.
 */
public class ImageEngineFactory {

    private static ImageEngine engine;

    public static ImageEngine getEngine() {
        // The second null check is made under the class lock. Two threads that both saw null
        // before locking still create only one engine.
        if (engine == null) {
            synchronized (ImageEngineFactory.class) {
                if (engine == null) {
                    engine = new GlideImageEngine();
                }
            }
        }
        return engine;
    }

    private static class GlideImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * Preview of a network picture: a long picture goes to longImageView, any other to imageView.
         */
        @Override
        public void loadImage(Context context, String url, final ImageView imageView,
                              final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // asBitmap is used so that the decoded width and height are known before choosing
            // which view shows the picture.
            Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load only hides the loading indicator. Neither view's visibility is
                    // changed.
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(Bitmap resource) {
                    // The loading indicator is hidden before the null check, so it also goes away
                    // when no bitmap arrives.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource == null) {
                        return;
                    }
                    // Without a longImageView this is always false, and every picture goes to
                    // imageView. Whether the size counts as long is left to MediaUtils.
                    boolean longImage = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    // Both visibilities are set, so exactly one of the two views is shown for each
                    // result.
                    imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                    if (longImageView != null) {
                        longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                    }
                    if (longImage) {
                        // Because this override replaces the target's own setResource, the bitmap
                        // reaches a view only through these two calls.
                        longImageView.setImage(ImageSource.cachedBitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers are cropped to 180 by 180 pixels.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid thumbnails are cropped to 200 by 200. PictureAdapter's cells use this method.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }
}
