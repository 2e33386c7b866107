/*
 * Hosts a small list fragment, built on the data-list base, in a bare activity and drives it
 * against the stub server through the FeedPages presenter. Each test calls open(), which builds
 * the host, where commitNow adds the fragment at once, and then has the presenter scroll the
 * recycler to its end so the list goes on asking for pages. The static reportPages flag is copied
 * into the presenter by initData and decides whether answers carry page info. setUp turns it back
 * on before every test. The assertions read the presenter's requested page list, its pending count
 * and the adapter's row count.
 */
package com.fenrario.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseDataListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;

import java.util.Arrays;

import testsupport.FeedPages;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A list fragment on BaseDataListFragment / BaseRefreshListFragment with the app's list layout, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshListFragmentTest {

    public static class Feeds extends BaseDataListFragment<PageListView, FeedPages> {
        /**
         * Static so a test can set it before the fragment exists; initData copies it into the
         * presenter once the fragment is set up.
         */
        static boolean reportPages;

        @Override public int getLayoutId() { return R.layout.fragment_news_list; }
        @Override public FeedPages createPresenter() { return new FeedPages(); }
        @Override public PageListView createView() { return this; }
        /**
         * Lazy loading is off, so the tests expect the first page right after the host activity is
         * set up, without making the fragment visible first.
         */
        @Override public boolean isNeedLazyLoad() { return false; }
        @Override public RecyclerArrayAdapter createAdapter() { return FeedPages.adapter(getContext()); }
        @Override public void initListener() { }
        /**
         * Every page the base list asks for goes to the presenter, which records the page number
         * in requested.
         */
        @Override public void requestDataList(int page, boolean showProgress) { getPresenter().load(page, showProgress); }
        @Override public void initData() { getPresenter().reportPages = reportPages; }
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            // commitNow adds the fragment synchronously, so open() can look it up by the "list"
            // tag right after setup returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Feeds(), "list").commitNow();
        }
    }

    /**
     * Set by open() to the fragment found by tag; every test reads it only after calling open().
     */
    private Feeds list;

    @Before
    public void setUp() {
        Server.start();
        // Reset each time because a static field would otherwise carry one test's false into the
        // next.
        Feeds.reportPages = true;
    }

    private void open() {
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        list = (Feeds) host.getSupportFragmentManager().findFragmentByTag("list");
        // Scrolling to the end after the first page is what makes the list ask for the following
        // pages while any remain.
        list.getPresenter().scrollToEnd(list.mRecyclerView.getRecyclerView());
    }

    @Test
    public void loadsMoreWhilePagesRemainThenShowsNoMore() {
        open();
        // Requested page numbers are kept in order, so the last must equal the count; for example,
        // three requests must end with page 3. With SIZE rows per full page, more than (pages - 1)
        // * SIZE rows means the last page added rows too, and the footer must then show the
        // no-more text.
        int pages = list.getPresenter().requested.size();
        assertTrue(pages >= 3);
        assertEquals(pages, (int) list.getPresenter().requested.get(pages - 1));
        assertTrue(list.getAdapter().getCount() > (pages - 1) * FeedPages.SIZE);
        assertEquals("没有更多了", FeedPages.lastRow(list.mRecyclerView.getRecyclerView()));
    }

    @Test
    public void withoutPageInfoOnlyTheFirstPageLoads() {
        // Without page info the list cannot tell that more pages exist. Only page 1 is requested,
        // exactly SIZE rows show, and the footer already reads no more.
        Feeds.reportPages = false;
        open();
        assertEquals(Arrays.asList(1), list.getPresenter().requested);
        assertEquals(FeedPages.SIZE, list.getAdapter().getCount());
        assertEquals("没有更多了", FeedPages.lastRow(list.mRecyclerView.getRecyclerView()));
    }

    @Test
    public void refreshReplacesTheRowsAndAnEmptyAnswerClearsThem() {
        open();
        int rows = list.getAdapter().getCount();
        // Clearing the record shows that a refresh starts again at page 1. Scrolling back to the
        // end must reach the same row count as before, so rows are replaced, not appended.
        list.getPresenter().requested.clear();
        list.refreshData(false);
        list.getPresenter().scrollToEnd(list.mRecyclerView.getRecyclerView());
        assertEquals(1, (int) list.getPresenter().requested.get(0));
        assertEquals(rows, list.getAdapter().getCount());
        // With tagSource changed, the next refresh gets an empty answer. Once nothing is pending,
        // there must be no rows, the empty view's parent must show, and the recycler must be
        // INVISIBLE.
        list.getPresenter().tagSource = "9";
        list.refreshData(false);
        Server.await(() -> list.getPresenter().pending == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) list.mRecyclerView.getEmptyView().getParent()).getVisibility());
        assertEquals(View.INVISIBLE, list.mRecyclerView.getRecyclerView().getVisibility());
    }

    @Test
    public void aViewRecreatedFromTheBackStackLoadsItsListAndHearsEventsAgain() {
        open();
        FragmentManager fm = list.getParentFragmentManager();
        // Detach then attach tears down and rebuilds the fragment's view while the fragment object
        // stays. mRecyclerView must be the new view's list and carry the adapter, at least one
        // page must reload, and the fragment must be registered on the default EventBus again.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        Server.await(() -> list.getPresenter().pending == 0);
        assertSame(list.getView().findViewById(R.id.refresh_recycler_view), list.mRecyclerView);
        assertSame(list.getAdapter(), list.mRecyclerView.getRecyclerView().getAdapter());
        assertTrue(list.getAdapter().getCount() >= FeedPages.SIZE);
        assertTrue(EventBus.getDefault().isRegistered(list));
    }
}
