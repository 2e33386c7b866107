/*
 * Builds a CustomViewPager with three plain TextView pages in a fresh activity, laid out 480px
 * wide so each page is one 480px step of scrollX. swipeLeft sends a drag from x 400 to 20 and then
 * runs the main looper so any settle scroll ends. The tests check that setCanScroll(false) makes
 * that drag change nothing while true lets it turn the page. They also check that
 * setHasEffect(false) makes setCurrentItem jump straight to the target offset.
 */
package com.fenrario.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The main screen's pager: swipes can be turned off, and page changes can skip the slide. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {
    private CustomViewPager pager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new CustomViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            @Override public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText("page " + position);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Manual layout at 480px wide, so page n sits at scrollX n * 480.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
    }

    /**
     * Ten moves of 38px each carry the pointer from 400 to 20 over 100 ms, a 380px left drag that
     * must turn the page when scrolling is on. Idling two seconds of the main looper lets the
     * settling scroll finish before the asserts.
     */
    private void swipeLeft() {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 38, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 20, 100, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void swipesAreIgnoredOnlyWhileScrollingIsOff() {
        // With scrolling off, neither the page nor scrollX may change, so no part of the drag may
        // move the pager.
        pager.setCanScroll(false);
        swipeLeft();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());
        pager.setCanScroll(true);
        swipeLeft();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withoutEffectAPageChangeJumpsAtOnce() {
        pager.setHasEffect(false);
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 without the effect: scrollX is already 2 * 480 = 960 right after the call.
        assertEquals(2 * 480, pager.getScrollX());
        pager.setHasEffect(true);
        // No looper idle follows this call, so the offset is read before the slide has moved at
        // all.
        pager.setCurrentItem(0);
        // with the effect the pager slides there over the next frames
        assertEquals(2 * 480, pager.getScrollX());
    }
}
