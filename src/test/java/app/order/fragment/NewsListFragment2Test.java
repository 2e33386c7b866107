/*
 * Tests NewsListFragment2 hosted through NewsUi against the stub server. An unknown tag shows the
 * empty view, an empty next page keeps the rows, and a moments row and its avatar open their
 * activities. A search word is sent on reload, and a followed tag without a session asks the user
 * to log in. setUp starts the stub server and clears the session, so every test begins logged out.
 * Tests wait with Server.await on a visible result; settle covers answers that change nothing.
 */
package app.order.fragment;

import android.content.Intent;
import android.view.View;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.AuthorTwoActivity;
import com.elvitro.hiproj.android.activity.MomentsDetailActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragment2Test {

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
    }

    /** Idles the main looper for a while, for answers that change nothing that can be waited on. */
    private static void settle() {
        // The condition holds only once 1500 ms have passed, so await returns no sooner.
        long end = System.currentTimeMillis() + 1500;
        Server.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tagWithoutFeedsShowsTheEmptyView() {
        // The third argument is the tag; this one has no feeds, so the empty view shows and the
        // adapter stays empty.
        NewsListFragment2 page = NewsUi.host(NewsListFragment2.newInstance(0, "1", "no-such-tag"));
        View empty = page.getView().findViewById(R.id.iv_empty_view);
        Server.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, page.listAdapter.getCount());
    }

    @Test
    public void emptyNextPageKeepsTheRowsAndHidesTheEmptyView() {
        NewsListFragment2 page = NewsUi.host(NewsListFragment2.newInstance(0, "1", "local"));
        Server.await(() -> page.listAdapter.getCount() > 0);
        int rows = page.listAdapter.getCount();
        // The page after the first comes back empty, so the row count must stay as it was.
        page.loadNextPage(false);
        settle();
        assertEquals(rows, page.listAdapter.getCount());
        // GONE as well: an empty next page is not treated as an empty list.
        assertEquals(View.GONE, page.getView().findViewById(R.id.iv_empty_view).getVisibility());
    }

    @Test
    public void momentsRowOpensItsDetailAndItsHeaderTheAuthor() {
        NewsListFragment2 page = NewsUi.host(NewsListFragment2.newInstance(0, "3", "hot"));
        Server.await(() -> page.listAdapter.getCount() > 0);
        List<NewsListBean> rows = page.listAdapter.getAllData();
        NewsListBean bean = rows.get(0);
        // Data source 3 is what sends the row to MomentsDetailActivity below.
        assertEquals(3, bean.getDatasource());

        NewsUi.clearStarted();
        // The avatar view iv_head inside the row opens AuthorTwoActivity with the author id as
        // userId.
        NewsUi.row(page.recyclerView, 0).findViewById(R.id.iv_head).performClick();
        Intent author = NewsUi.nextStarted();
        assertEquals(AuthorTwoActivity.class.getName(), NewsUi.target(author));
        assertEquals(bean.getAuthorId(), author.getIntExtra("userId", -1));

        NewsUi.row(page.recyclerView, 0).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(MomentsDetailActivity.class.getName(), NewsUi.target(detail));
        assertEquals(bean.getId(), detail.getIntExtra("beanId", -1));
        assertEquals(3, detail.getIntExtra("datasource", -1));
    }

    @Test
    public void searchWordGoesIntoTheReload() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // fakeApi records each request and answers feed/list with one row; the first load is
        // request 1.
        HttpServer api = NewsUi.fakeApi(requests, "feed/list", "[{\"id\":1,\"datasource\":1}]");
        try {
            NewsListFragment2 page = NewsUi.host(NewsListFragment2.newInstance(0, "1", "local"));
            Server.await(() -> requests.size() == 1);
            // A search word makes a second request that carries keyword.
            page.onResult("学校");
            Server.await(() -> requests.size() == 2);
            assertTrue(requests.get(1), requests.get(1).contains("keyword=学校"));
        } finally {
            // Stopped in finally so the fake server ends even when an assertion fails.
            api.stop(0);
        }
    }

    @Test
    public void followedTagWithoutLoginAsksToLogIn() {
        // Follow feeds need a session, which setUp cleared, so a LoginPromptDialog appears and no
        // rows load.
        NewsListFragment2 page = NewsUi.host(NewsListFragment2.newInstance(1, "3", "follow"));
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertEquals(0, page.listAdapter.getCount());
    }
}
