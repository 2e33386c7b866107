/*
 * A ScrollView that forwards every scroll change to one optional listener, after ScrollView itself
 * has handled it.
 */
package com.elvitro.hiproj.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置变化的ScrollView
 */
public class ListeningScrollView extends ScrollView {

    /**
     * Only one listener is kept; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The arguments are the new and old horizontal and vertical scroll offsets in pixels,
            // as ScrollView reports them.
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
