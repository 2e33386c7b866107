/*
 * Tests OrderListFragment and MomentsListFragment as a guest. Covers lazy loading once the page is
 * marked visible, a first row that matches the newest feed item the server lists, reloading on a
 * bill number, load-more asking for the page given to setPageInfo, and a moments row opening its
 * detail. The test that swaps in NewsUi.fakeApi starts the stub server again in finally, so later
 * tests reach it.
 */
package app.order.fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elvitro.hiproj.android.activity.MomentsDetailActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Accounts;
import testsupport.Moments;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order lists: nothing in the app creates them, so the test hosts them as a caller would (newInstance(orderState)). */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Before
    public void setUp() {
        Accounts.reset();
        Accounts.guest();
    }

    @Test
    public void listsTheFeedAndRefiltersByBillNumber() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        OrderListFragment list = OrderListFragment.newInstance(0);
        // commitNow attaches the fragment at once, but nothing loads until
        // setUserVisibleHint(true).
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // shown as a tab pager shows its page (the fragment loads lazily)
        list.setUserVisibleHint(true);
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() > 0);
        int rows = list.listAdapter.getCount();
        // page 1 is the first page: its first row is the newest item the server lists
        String newest = Moments.get("api/v1/feed/list?page=0&size=1");
        assertEquals(JsonParser.parseString(newest).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .get("id").getAsInt(), ((NewsListBean) list.listAdapter.getItem(0)).getId());

        // a bill number reloads the first page in place of the old rows
        list.onResult("B001");
        // getIsRefresh turning false marks the end of the reload. The count must equal the earlier
        // one because the first page replaces the old rows instead of adding to them.
        Server.await(() -> !list.getIsRefresh());
        assertEquals(rows, list.listAdapter.getCount());
    }

    @Test
    public void loadMoreAsksForTheNextPageThePresenterReported() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer api = NewsUi.fakeApi(requests, "feed/list", "[{\"id\":1,\"datasource\":1}]");
        try {
            // The fake answers every feed/list request with one row and records its query.
            OrderListFragment list = NewsUi.host(OrderListFragment.newInstance(0));
            list.setPageInfo(2, 2); // reported with page 1: next page 2 of 2
            // page 1 shows, its load-more footer comes into sight
            Server.await(() -> requests.size() == 2);
            // Request 2 is the load-more one, and it must ask for page 2.
            assertTrue(requests.get(1), requests.get(1).contains("page=2"));
        } finally {
            api.stop(0);
            // The stub server starts again so later tests reach it instead of the stopped fake.
            Server.start();
        }
    }

    @Test
    public void momentsListRowOpensItsDetail() {
        MomentsListFragment list = NewsUi.host(MomentsListFragment.newInstance(0));
        Server.await(() -> list.mAdapter != null && list.mAdapter.getCount() > 0);
        NewsListBean bean = (NewsListBean) list.mAdapter.getItem(0);
        NewsUi.clearStarted();
        // MomentsListFragment wraps its list, so the inner RecyclerView is taken from
        // mRecyclerView.
        NewsUi.row(list.mRecyclerView.getRecyclerView(), 0).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(MomentsDetailActivity.class.getName(), NewsUi.target(detail));
        assertEquals(bean.getId(), detail.getIntExtra("beanId", -1));
    }
}
