package com.elvitro.hiproj.android.myview.recyclerview.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.footer.PageState;
import app.view.scroll.ScrollTarget;

/**
 * 主页里的一页内容列表，由外层HomePageView驱动竖直滚动
 */
public class MyRecyclerView extends RecyclerView implements ScrollTarget, PageState {

    private int moveY;
    private int page;
    private boolean entered;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void layoutBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void scrollToOffset(int scrollOffset, int duration) {
        smoothScrollBy(0, scrollOffset - computeVerticalScrollOffset(), null, duration);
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
    public void scrollBy(int deltaY) {
        scrollBy(0, deltaY);
    }

    @Override
    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public void reset() {
        scrollToPosition(0);
        entered = false;
    }

    @Override
    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    @Override
    public void setPosition(int page) {
        this.page = page;
    }

    @Override
    public boolean isEnd() {
        return isAtBottom();
    }
}
