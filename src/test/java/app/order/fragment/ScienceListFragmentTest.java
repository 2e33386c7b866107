/*
 * Tests ScienceListFragment against a fakeApi that answers every feed/list request with two rows
 * and records the query. Covers the first page, the next page, a refresh, a search word and a row
 * tap that opens VideoDetailActivity. tearDown stops the fake and starts the stub server again for
 * later tests.
 */
package app.order.fragment;

import android.content.Intent;

import com.elvitro.hiproj.android.activity.VideoDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScienceListFragmentTest {
    private HttpServer api;

    @After
    public void tearDown() {
        api.stop(0);
        Server.start();
    }

    @Test
    public void hostedListPagesTheScienceTagTwoAtATime() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        api = NewsUi.fakeApi(requests, "feed/list", "[{\"id\":1,\"datasource\":1},{\"id\":2,\"datasource\":1}]");

        ScienceListFragment list = NewsUi.host(ScienceListFragment.newInstance(0, "科学"));
        // The first page holds two rows. loadNextPage appends two more for four, and refreshData
        // replaces them, back to two.
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() == 2);
        list.loadNextPage(false);
        Server.await(() -> list.listAdapter.getCount() == 4);
        list.refreshData(false);
        Server.await(() -> requests.size() == 3);
        Server.await(() -> list.listAdapter.getCount() == 2);

        String first = requests.get(0);
        // Every request carries the tag, tagSource 1 and page size 2; pages count from 0, so the
        // next page is 1 and a refresh asks for 0 again.
        assertTrue(first, first.contains("tag=科学") && first.contains("tagSource=1") && first.contains("size=2"));
        assertTrue(first, first.contains("page=0"));
        assertTrue(requests.get(1), requests.get(1).contains("page=1"));
        assertTrue(requests.get(2), requests.get(2).contains("page=0"));
        // No other request was made between these three.
        assertEquals(3, requests.size());

        // a search word reloads the first page with it
        list.onResult("物理");
        Server.await(() -> requests.size() == 4);
        // The search reload starts again from page 0.
        assertTrue(requests.get(3), requests.get(3).contains("keyword=物理") && requests.get(3).contains("page=0"));

        NewsUi.clearStarted();
        NewsUi.row(list.recyclerView, 0).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), NewsUi.target(detail));
        // The first row from the fake has id 1.
        assertEquals(1, detail.getIntExtra("beanId", -1));
    }
}
