/*
 * Receives a pager's scroll progress, release and idle state, and is handed the pager through
 * setViewPager.
 */
package app.view.pager;

import app.view.scroll.pager.PagerScrollTarget;

public interface PagerCallback {
    boolean isPagerIdle();

    void onPageScrolled(int position, int positionOffsetPixels, float positionOffset);

    void onPageReleased();

    int getMeasuredHeight();

    void setViewPager(PagerScrollTarget viewPager);
}
