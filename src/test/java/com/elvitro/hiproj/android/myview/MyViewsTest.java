/*
 * Measures and lays out the custom list and pager views by hand to check the one behaviour each
 * adds: ListeningScrollView reports scrolls, MyGridView takes its full height under an unbounded
 * spec, WrapContentHeightViewPager sizes itself to its tallest page, and TabLayout defaults its
 * text to 14sp.
 */
package com.elvitro.hiproj.android.myview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.elvitro.hiproj.android.myview.recyclerview.tab.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list and pager views the layouts name do what their names say. */
@RunWith(RobolectricTestRunner.class)
public class MyViewsTest {
    private static final int EXACTLY = View.MeasureSpec.EXACTLY;
    private static final int AT_MOST = View.MeasureSpec.AT_MOST;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int spec(int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Test
    public void scrollViewReportsEachScroll() {
        ListeningScrollView scroll = new ListeningScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        // Starting at -1 shows whether the listener ran at all.
        int[] seen = {-1, -1};
        scroll.setOnScrollListener((l, t, oldl, oldt) -> {
            seen[0] = t;
            seen[1] = oldt;
        });
        // 2000 pixels of content in an 800-pixel viewport allow scrolling up to 1200, so 300 is
        // reached exactly.
        scroll.measure(spec(480, EXACTLY), spec(800, EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 300);
        assertEquals(300, seen[0]);
        // oldt is the position before the scroll, 0 because the view started at the top.
        assertEquals(0, seen[1]);
    }

    @Test
    public void gridInsideAScrollViewLaysOutAllRows() {
        MyGridView grid = new MyGridView(activity);
        grid.setNumColumns(3);
        // 30 items in 3 columns make 10 rows.
        String[] items = new String[30];
        for (int i = 0; i < items.length; i++) {
            items[i] = "item " + i;
        }
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // a scroll view offers its child an unbounded height
        grid.measure(spec(480, EXACTLY), spec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        assertEquals(30, grid.getChildCount());
        View first = grid.getChildAt(0);
        // All 30 children exist only if the grid measured all 10 rows, so its height must cover 10
        // times the first cell's height.
        assertTrue(grid.getMeasuredHeight() >= 10 * first.getHeight());
    }

    @Test
    public void wrapContentPagerTakesTheTallestPage() {
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(activity);
        int[] heights = {100, 350, 200};
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return heights.length; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                page.setMinimumHeight(heights[position]);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With page 0 current, a limit of 2 makes the pager create pages 1 and 2 as well, so all
        // three heights are known when it measures.
        pager.setOffscreenPageLimit(2);
        activity.setContentView(pager);
        pager.measure(spec(480, EXACTLY), spec(800, AT_MOST));
        // Under AT_MOST 800 the pager takes the largest of 100, 350 and 200, not the first page's
        // 100.
        assertEquals(350, pager.getMeasuredHeight());
        // a fixed height stays as given
        pager.measure(spec(480, EXACTLY), spec(500, EXACTLY));
        assertEquals(500, pager.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabBarTextIs14spUnlessSet() {
        // from a layout without a text size, and from code (no attributes at all)
        TabLayout fromXml = new TabLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content").build());
        for (TabLayout tabs : new TabLayout[]{fromXml, new TabLayout(activity)}) {
            tabs.setTitles(new String[]{"新闻", "视频"});
            // setTitles puts each title in a TextView inside its own tab container, so the first
            // text is child 0 of child 0.
            TextView first = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
            // xxhdpi is density 3, so 14sp at the default font scale is 42 pixels; the 0.5
            // tolerance absorbs rounding.
            assertEquals(14 * 3f, first.getTextSize(), 0.5f);
        }
    }
}
