/*
 * Tests how the first argument of NewsListFragment.newInstance picks a user's posts, news or
 * viewing history, against the stub server with a freshly logged-in user. Opening a feed through
 * getFeedDetail first puts it in that user's history, so the history list can be checked for
 * exactly that item. rows waits until the adapter exists and holds data before reading it.
 */
package app.order.fragment;

import android.content.Intent;

import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
    }

    private static List<NewsListBean> rows(NewsListFragment list) {
        // listAdapter may still be null when waiting starts, so it is checked before getCount.
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() > 0);
        return list.listAdapter.getAllData();
    }

    @Test
    public void orderStatePicksPostsNewsOrHistoryOfTheUser() {
        UserInfoBean me = Server.login(NewsUi.newPhone());
        // Opening a feed puts it in the user's history.
        Map<String, String> params = new HashMap<>();
        // Feed 2 from source 1 is opened, so it becomes the only history entry.
        params.put("dataId", "2");
        params.put("datasource", "1");
        AtomicReference<Object> opened = new AtomicReference<>();
        new EndpointRequester<>().getFeedDetail(RuntimeEnvironment.getApplication(), params, Server.observer(opened));
        Server.await(() -> opened.get() != null);

        // State 0 for user 2 lists posts: every row has source 3 and author 2.
        for (NewsListBean post : rows(NewsUi.host(NewsListFragment.newInstance(0, "2", "")))) {
            assertEquals(3, post.getDatasource());
            assertEquals(2, post.getAuthorId());
        }
        // State 1 lists the same author's news, none of it source 3.
        NewsListFragment news = NewsUi.host(NewsListFragment.newInstance(1, "2", ""));
        for (NewsListBean item : rows(news)) {
            assertTrue(item.getDatasource() != 3);
            assertEquals(2, item.getAuthorId());
        }
        // History is asked for the logged-in user's own id, which the server allows.
        List<NewsListBean> history = rows(NewsUi.host(NewsListFragment.newInstance(2, "" + me.getUser().getUserId(), "")));
        assertEquals(1, history.size());
        assertEquals(2, history.get(0).getId());

        // A row opens its detail.
        NewsListBean first = (NewsListBean) news.listAdapter.getAllData().get(0);
        NewsUi.clearStarted();
        NewsUi.row(news.recyclerView, 0).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(first.getId(), detail.getIntExtra("beanId", -1));
        assertEquals(first.getDatasource(), detail.getIntExtra("datasource", -1));
    }

    @Test
    public void anotherUsersHistoryShowsTheServerMessage() {
        Server.login(NewsUi.newPhone());
        // User 1 is not the one logged in, so the server refuses, its message is toasted and no
        // rows load.
        NewsListFragment history = NewsUi.host(NewsListFragment.newInstance(2, "1", ""));
        Server.await(() -> "只能查看自己的浏览记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, history.listAdapter.getCount());
    }
}
