package com.elvitro.hiproj.android.myview.recyclerview.bottom.horizontalscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import app.view.footer.PageState;
import app.view.pager.PagerCallback;
import app.view.scroll.ScrollTarget;
import app.view.scroll.pager.PagerScrollTarget;

/**
 * 主页底部横向分页：内容容器的每个子View是一页，松手后停在整页上；
 * 竖直方向的操作交给当前页
 */
public class HomePageHorScrollView extends HorizontalScrollView implements PagerScrollTarget {

    private PagerCallback pagerCallback;
    private int currentPos;
    private int moveY;
    private boolean flung;

    public HomePageHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is as wide as all its pages, each page as wide as this view.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            int pages = content instanceof ViewGroup ? Math.max(1, ((ViewGroup) content).getChildCount()) : 1;
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() * pages, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        flung = false;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            setCurrentItem(getCurrentItemPos());
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // A fling turns one page in its direction.
        flung = true;
        setCurrentItem(velocityX > 0 ? currentPos + 1 : currentPos - 1);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (pagerCallback == null || width == 0) {
            return;
        }
        if (l % width == 0) {
            currentPos = l / width;
            pagerCallback.onPageReleased();
        } else {
            // The page beyond the scroll position in the direction of travel: adjacent pages
            // drive the tab indicator, a jump over several pages does not.
            int nextPos = l > currentPos * width ? l / width + 1 : l / width;
            float percentage = (l % width) / (float) width;
            pagerCallback.onPageScrolled(currentPos, nextPos, percentage);
        }
    }

    private View getPage(int pos) {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return pos >= 0 && pos < content.getChildCount() ? content.getChildAt(pos) : null;
    }

    private ScrollTarget currentTarget() {
        View page = getPage(getCurrentItemPos());
        return page instanceof ScrollTarget ? (ScrollTarget) page : null;
    }

    //---------------------------PagerScrollTarget------------------------------

    @Override
    public void setCurrentItem(int position) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int pages = content instanceof ViewGroup ? ((ViewGroup) content).getChildCount() : 1;
        position = Math.max(0, Math.min(pages - 1, position));
        smoothScrollTo(position * getWidth(), 0);
    }

    @Override
    public PageState getCurrentItem() {
        View page = getPage(getCurrentItemPos());
        return page instanceof PageState ? (PageState) page : null;
    }

    @Override
    public int getCurrentItemPos() {
        int width = getWidth();
        return width == 0 ? currentPos : Math.round(getScrollX() / (float) width);
    }

    @Override
    public void setPagerCallback(PagerCallback callback) {
        this.pagerCallback = callback;
    }

    @Override
    public void layoutBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void scrollToOffset(int scrollOffset, int duration) {
        ScrollTarget target = currentTarget();
        if (target != null) {
            target.scrollToOffset(scrollOffset, duration);
        }
    }

    @Override
    public void setMoveY(int moveY) {
        this.moveY = moveY;
    }

    @Override
    public int getMoveY() {
        return moveY;
    }

    @Override
    public void setOffsetY(int top) {
        offsetTopAndBottom(top - getTop());
    }

    @Override
    public void stopScroll() {
        ScrollTarget target = currentTarget();
        if (target != null) {
            target.stopScroll();
        }
    }

    @Override
    public void scrollBy(int deltaY) {
        ScrollTarget target = currentTarget();
        if (target != null) {
            target.scrollBy(deltaY);
        }
    }

    @Override
    public boolean isAtTop() {
        ScrollTarget target = currentTarget();
        return target == null || target.isAtTop();
    }

    @Override
    public boolean isAtBottom() {
        ScrollTarget target = currentTarget();
        return target == null || target.isAtBottom();
    }
}
