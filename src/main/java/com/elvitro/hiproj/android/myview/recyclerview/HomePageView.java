package com.elvitro.hiproj.android.myview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.view.appbar.AppBarView;
import app.view.pager.PagerCallback;
import app.view.scroll.pager.PagerScrollTarget;
import app.view.stretch.StretchLayout;

/**
 * 个人主页：头部(StretchLayout)、标签栏(PagerCallback)、横向分页内容(PagerScrollTarget)自上而下排列，
 * 标题栏(AppBarView)浮在最上面。上滑先收起头部再滚动内容，内容在顶部时下拉先展开头部再拉伸头部。
 */
public class HomePageView extends FrameLayout {

    private View head;
    private PagerCallback tab;
    private PagerScrollTarget pager;
    private AppBarView appBar;

    /** How far the head is folded away, 0 up to getMaxOffset(). */
    private int offset;
    /** How far the head is pulled out beyond its own height. */
    private int stretch;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof StretchLayout) {
                head = child;
            } else if (child instanceof PagerCallback) {
                tab = (PagerCallback) child;
            } else if (child instanceof PagerScrollTarget) {
                pager = (PagerScrollTarget) child;
            } else if (child instanceof AppBarView) {
                appBar = (AppBarView) child;
            }
        }
        if (tab != null && pager != null) {
            tab.setViewPager(pager);
            pager.setPagerCallback(tab);
        }
        if (appBar != null) {
            appBar.setAppBarListener(new AppBarView.AppBarListener() {
                @Override
                public void onOffsetChanged(int offset) {
                }

                @Override
                public void onDragStarted() {
                }

                @Override
                public void onDragEnded() {
                }

                @Override
                public void onExpandedChanged(boolean expand) {
                    setOffset(expand ? 0 : getMaxOffset());
                }

                @Override
                public void onFlingChanged(boolean progressing) {
                }
            });
        }
    }

    private int heightOf(Object view) {
        return view == null ? 0 : ((View) view).getMeasuredHeight();
    }

    private int getMaxOffset() {
        return Math.max(0, heightOf(head) - heightOf(appBar));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content fills what is left under the tab bar once the head is folded under the
        // app bar.
        if (pager != null) {
            int height = getMeasuredHeight() - heightOf(tab) - heightOf(appBar);
            ((View) pager).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int y = -offset;
        if (head != null) {
            head.layout(0, y, width, y + head.getMeasuredHeight());
            y += head.getMeasuredHeight();
            if (stretch > 0) {
                ((StretchLayout) head).stretchHeight(stretch);
                y += stretch;
            }
        }
        if (tab != null) {
            ((View) tab).layout(0, y, width, y + heightOf(tab));
            y += heightOf(tab);
        }
        if (pager != null) {
            pager.layoutBounds(0, y, width, y + heightOf(pager));
        }
        if (appBar != null) {
            ((View) appBar).layout(0, 0, width, heightOf(appBar));
            appBar.setScrollRange(getMaxOffset(), offset);
        }
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(getMaxOffset(), newOffset));
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean atTop = pager == null || pager.isAtTop();
                    // Up: fold the head first. Down: only once the content is at its top.
                    if ((dy < 0 && offset < getMaxOffset()) || (dy > 0 && atTop)) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (ev.getY() - lastY);
                lastY = ev.getY();
                if (delta < 0) {
                    if (stretch > 0) {
                        stretch = Math.max(0, stretch + delta);
                        requestLayout();
                    } else if (offset < getMaxOffset()) {
                        setOffset(offset - delta);
                    } else if (pager != null) {
                        pager.scrollBy(-delta);
                    }
                } else if (delta > 0) {
                    if (offset > 0) {
                        setOffset(offset - delta);
                    } else if (head != null) {
                        // Pulling past the open head stretches it at half the finger's speed.
                        stretch += delta / 2;
                        requestLayout();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretch > 0) {
                    stretch = 0;
                    requestLayout();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
