package com.fenrario.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can turn off swiping (setCanScroll) and the page-change animation (setHasEffect).
 */
public class CustomViewPager extends ViewPager {

    private boolean canScroll = true;
    private boolean hasEffect = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: setCurrentItem(int) jumps to the page without the sliding animation. */
    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    /** false: swipes are ignored; pages change only through setCurrentItem. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, hasEffect);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
