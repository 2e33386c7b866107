/*
 * A full-screen FrameLayout holding a ViewPager whose adapter reads the urls list. show copies the
 * list, rebuilds the pages, jumps to the position without animation and makes the view visible; a
 * tap on any page calls hide. Pages are filled asynchronously through the Loader, which must be
 * set before show or the pages stay empty. The state listener hears the enter and exit tags with
 * the current position and url.
 */
package com.elvitro.hiproj.android.myview.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the ImageWatcher picture viewer (JitPack only): a full-screen pager laid over the
 * screen. show(urls, position) opens it on that picture, a tap on a picture closes it. Pictures
 * come through the Loader; a failed one shows the error image.
 */
public class ImageWatcher extends FrameLayout {
    /**
     * Action tags passed to onStateChanged; these two are the only ones sent.
     */
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, String url, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, String url, int actionTag);
    }

    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();
    private Loader loader;
    private int errorImageRes;
    private OnStateChangedListener stateListener;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new ImagePagerAdapter());
        setVisibility(GONE);
    }

    public void setTranslucentStatus(int statusBarHeight) {
        // Top padding pushes the pager below a translucent status bar; a negative height is
        // treated as 0.
        setPadding(0, Math.max(statusBarHeight, 0), 0, 0);
    }

    public void setErrorImageRes(int resId) {
        // 0 means no override: a failed page then shows the drawable the Loader reports.
        errorImageRes = resId;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void show(List<String> urlList, int position) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // The list is copied, so later changes to urlList do not reach the pager until the next
        // show.
        urls.clear();
        urls.addAll(urlList);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page, so pages from the previous list are not reused.
        pager.getAdapter().notifyDataSetChanged();
        // position must lie within the list: the listener call below indexes urls with it, which
        // throws for an out-of-range value.
        pager.setCurrentItem(position, false);
        setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onStateChanged(this, position, urls.get(position), STATE_ENTER_DISPLAYING);
        }
    }

    private void hide() {
        // The listener gets the page on screen at closing, which after swipes can differ from the
        // one passed to show.
        int position = pager.getCurrentItem();
        setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onStateChanged(this, position, urls.get(position), STATE_EXIT_HIDING);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) {
                // The callback holds this page's ImageView, so each result lands on the page it
                // was requested for even after the user swipes away.
                loader.load(container.getContext(), urls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // errorImageRes takes priority over errorDrawable whenever it is set;
                        // errorDrawable may be null, which leaves the page blank.
                        if (errorImageRes != 0) {
                            imageView.setImageResource(errorImageRes);
                        } else {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
