/*
 * Runs a list screen on BaseDataListActivity against the stub server's feed and checks paging,
 * pull to refresh and the empty view. Feeds builds the list and back-to-top views in code with the
 * ids the base class looks up, passes every page request to the FeedPages presenter, which records
 * the page numbers it was asked for, and supplies the adapter and empty text. open builds the
 * screen and has the presenter scroll the list to its end, so every page loads before the checks;
 * static tagSource picks which feed the server answers.
 */
package com.fenrario.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvitro.hiproj.android.base.BaseDataListActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.PageListView;
import com.fenrario.common.widget.BackToTopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.status.AppStatusManager;
import testsupport.FeedPages;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A list screen on CommonDataListActivity (through BaseDataListActivity) against the stub server's feed list. */
@RunWith(RobolectricTestRunner.class)
public class CommonDataListActivityTest {

    public static class Feeds extends BaseDataListActivity<PageListView, FeedPages> {
        /**
         * Static because Robolectric creates the screen; initData copies it into the presenter
         * when the screen starts, so it must be set before open.
         */
        static String tagSource;

        @Override public int getLayoutId() { return 0; }

        @Override
        public void initViewBinding() {
            FrameLayout root = new FrameLayout(this);
            YCRefreshView list = new YCRefreshView(this);
            list.setId(R.id.recycler_view);
            BackToTopView top = new BackToTopView(this);
            top.setId(R.id.back_to_top);
            root.addView(list);
            root.addView(top);
            setContentView(root);
        }

        @Override public PageListView createView() { return this; }
        @Override public FeedPages createPresenter() { return new FeedPages(); }
        @Override public BaseFragment2 createFragment() { return null; }
        @Override public RecyclerArrayAdapter createAdapter() { return FeedPages.adapter(this); }
        /**
         * Pages start at 1: the first request recorded is always 1.
         */
        @Override public void requestDataList(int page, boolean refresh) { getPresenter().load(page, refresh); }
        @Override public void initData() { getPresenter().tagSource = tagSource; }
        @Override public void initListener() { }
        @Override public String getEmptyViewContent() { return "暂无内容"; }
    }

    private Feeds screen;

    @Before
    public void setUp() {
        Server.start();
        AppStatusManager.getInstance().setStatus(2);
        // "1" selects a feed with several pages; the empty-view test switches to "9", which
        // answers with no rows.
        Feeds.tagSource = "1";
    }

    private void open() {
        screen = Robolectric.buildActivity(Feeds.class).setup().get();
        screen.getPresenter().scrollToEnd(screen.mRecyclerView.getRecyclerView());
    }

    @Test
    public void loadsPageAfterPageUntilTheLastThenShowsNoMore() {
        open();
        List<Integer> requested = screen.getPresenter().requested;
        int pages = requested.size();
        assertTrue(requested.toString(), pages >= 3);
        for (int i = 0; i < pages; i++) {
            assertEquals(i + 1, (int) requested.get(i));
        }
        int rows = screen.getAdapter().getCount();
        // Every page but the last must be full: with 3 pages, rows must exceed 2 × SIZE and be at
        // most 3 × SIZE.
        assertTrue(rows > (pages - 1) * FeedPages.SIZE && rows <= pages * FeedPages.SIZE);
        // As many distinct ids as rows means no page was added twice.
        assertEquals(rows, distinctIds(screen.getAdapter().getAllData()));
        assertEquals("没有更多了", FeedPages.lastRow(screen.mRecyclerView.getRecyclerView()));
    }

    /**
     * Counts unique row ids; the result equals the row count only when no id repeats.
     */
    static int distinctIds(List<NewsListBean> rows) {
        HashSet<Integer> ids = new HashSet<>();
        for (NewsListBean row : rows) {
            ids.add(row.getId());
        }
        return ids.size();
    }

    @Test
    public void pullToRefreshStartsAgainFromPageOne() throws Exception {
        open();
        int rows = screen.getAdapter().getCount();
        // Cleared so only requests caused by the refresh are recorded.
        screen.getPresenter().requested.clear();
        // The swipe layout only starts a pull while the list is at its top, so the list is
        // scrolled there and the looper idled first.
        screen.mRecyclerView.getRecyclerView().scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        SwipeRefreshLayout swipe = screen.mRecyclerView.getSwipeToRefresh();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 50 and moves 40 pixels in each of 20 steps to y 850, an
        // 800-pixel pull, then lifts.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 50 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, 850, 0));
        assertTrue(swipe.isRefreshing());
        // the spinner's settle animation (which runs only while the window draws) ends in the refresh listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh asks for page 1 only.
        assertEquals(Arrays.asList(1), screen.getPresenter().requested);
        // page 1 replaces the rows, then the list pages on again
        screen.getPresenter().scrollToEnd(screen.mRecyclerView.getRecyclerView());
        // Equal count and distinct ids are what show the replacement: rows appended on top of the
        // old ones would repeat ids.
        assertEquals(rows, screen.getAdapter().getCount());
        assertEquals(rows, distinctIds(screen.getAdapter().getAllData()));
    }

    @Test
    public void emptyAnswerShowsTheEmptyViewWithTheScreensText() {
        Feeds.tagSource = "9";
        open();
        // An empty first page ends paging, so page 1 is the only request.
        assertEquals(Arrays.asList(1), screen.getPresenter().requested);
        View empty = screen.mRecyclerView.getEmptyView();
        // The empty view's parent is the container that is shown, while the list itself is made
        // invisible, not gone.
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
        assertEquals(View.INVISIBLE, screen.mRecyclerView.getRecyclerView().getVisibility());
        assertEquals("暂无内容", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
    }
}
