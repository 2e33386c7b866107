/*
 * Adapts Glide to the picture viewer's Loader: each load starts a Glide request into a
 * CustomTarget and forwards the ready drawable or the failure drawable to the viewer's
 * LoadCallback.
 */
package app.project.client.android.ui.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvitro.hiproj.android.myview.imagewatcher.ImageWatcher;

/**
 * Loads the pictures of ImageWatcher with Glide.
 */
public class ImageWatcherLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback callback) {
        // Glide.with(context) ties the request to the lifecycle of that context, so leaving the
        // screen can cancel a load before the callback fires.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            // Left empty; the target keeps no reference to the drawable, so there is nothing to
            // drop when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
