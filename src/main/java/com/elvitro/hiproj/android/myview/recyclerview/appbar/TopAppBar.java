package com.elvitro.hiproj.android.myview.recyclerview.appbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.view.appbar.AppBarView;

/**
 * 主页顶部浮动标题栏：头部展开时透明，随头部收起渐变为白色
 */
public class TopAppBar extends FrameLayout implements AppBarView {

    private AppBarListener appBarListener;
    private boolean transparent = true;
    private boolean collapsible = true;
    private int scrollRange;

    public TopAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setAppBarListener(AppBarListener listener) {
        this.appBarListener = listener;
    }

    @Override
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    /** contentOffset is how far the head has collapsed, 0 up to the scroll range. */
    @Override
    public void setOffset(int contentOffset) {
        if (transparent && scrollRange > 0) {
            int alpha = 255 * Math.max(0, Math.min(scrollRange, contentOffset)) / scrollRange;
            setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }
        if (appBarListener != null) {
            appBarListener.onOffsetChanged(contentOffset);
        }
    }

    @Override
    public void setScrollRange(int range, int offset) {
        this.scrollRange = range;
        setOffset(offset);
    }

    @Override
    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    /** Asks the listener to open the head fully. */
    @Override
    public void expand() {
        if (appBarListener != null) {
            appBarListener.onExpandedChanged(true);
        }
    }

    /** Asks the listener to fold the head away, unless collapsing is turned off. */
    @Override
    public void collapse() {
        if (collapsible && appBarListener != null) {
            appBarListener.onExpandedChanged(false);
        }
    }
}
