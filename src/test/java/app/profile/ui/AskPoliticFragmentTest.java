/*
 * Drives AskPoliticFragment in a host against the test server. Each test clears the session, logs
 * in with a phone from NewsUi.newPhone(), and opens the page. It then checks what the page shows,
 * or which screen each tap starts. open() clears the record of started screens once loading ends,
 * so opened() sees only the intents that taps produce. Because opened() takes intents strictly in
 * order, each tap must be checked before the next one. The event test first changes the user's
 * tags through EndpointRequester and only then posts the EventBus event for askPoliticFra, so the
 * reload finds data that has already changed.
 */
package app.profile.ui;

import android.content.Intent;
import android.view.View;

import com.elvitro.hiproj.android.activity.ChannelSelectActivity;
import com.elvitro.hiproj.android.activity.ChildChannelSelectActivity;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.activity.MyWebViewActivity;
import com.elvitro.hiproj.android.activity.NewsDetailActivity;
import com.elvitro.hiproj.android.bean.AskServiceBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.session.UserPrefs;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

/** The ask politics page in a host: tags of tagSource 4, services, buttons, notices, and what each tap opens. */
@RunWith(RobolectricTestRunner.class)
public class AskPoliticFragmentTest {
    /**
     * Set by open(), or directly in the empty-tags test; the tests read the fragment's views and
     * lists straight from its fields.
     */
    private AskPoliticFragment page;

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        Server.login(NewsUi.newPhone());
    }

    private void open() {
        page = NewsUi.host(AskPoliticFragment.newInstance());
        // The two grids and the notices fill independently, so all three are awaited before any
        // assertion; otherwise a check could see a page that is only half loaded.
        Server.await(() -> page.serviceGrid.getAdapter() != null && page.fourTopGrid.getAdapter() != null
                && page.topTextOne.length() > 0);
        // Drops anything started while loading, so the first opened() call after this returns the
        // intent from a tap.
        NewsUi.clearStarted();
    }

    /**
     * Pops the next started intent and fails unless it targets the given screen; the intent is
     * returned so its extras can be checked.
     */
    private static Intent opened(String screen) {
        Intent intent = NewsUi.nextStarted();
        assertEquals(screen, NewsUi.target(intent));
        return intent;
    }

    /**
     * "tags" goes to bindTags and any other path to bindChildTags. The call blocks until the
     * observer stores an answer, but never checks whether that answer reports success.
     */
    private static void answered(String path, Map<String, String> map) {
        AtomicReference<Object> answer = new AtomicReference<>();
        EndpointRequester<Object> requester = new EndpointRequester<>();
        if (path.equals("tags")) {
            requester.bindTags(RuntimeEnvironment.getApplication(), map, Server.observer(answer));
        } else {
            requester.bindChildTags(RuntimeEnvironment.getApplication(), map, Server.observer(answer));
        }
        Server.await(() -> answer.get() != null);
    }

    /**
     * Addresses the event to askPoliticFra, so only this page reacts; action chooses between
     * reloading the tabs and reloading the list.
     */
    private static void post(int action) {
        EventBaseBean event = new EventBaseBean();
        event.where = EventBaseBean.askPoliticFra;
        event.action = action;
        EventBus.getDefault().post(event);
    }

    @Test
    public void showsTheTagsServicesButtonsAndNotices() {
        open();
        // The two titles come from the server's tags for tagSource 4, and the first page gets the
        // first tag's key "dept" as its fragmentValue.
        assertEquals(Arrays.asList("部门", "热线"), page.tabTitles);
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals("dept", ((NewsListFragment2) page.fragments.get(0)).getArguments().getString("fragmentValue"));
        // The first tab shows the follow row, whose text is its first followed child.
        assertEquals(View.VISIBLE, page.followChannelLayout.getVisibility());
        assertEquals("教育局", page.followText.getText().toString());
        assertEquals(2, page.serviceGrid.getAdapter().getCount());
        assertEquals("入学报名", ((AskServiceBean) page.serviceGrid.getAdapter().getItem(0)).getTitle());
        assertEquals(4, page.fourTopGrid.getAdapter().getCount());
        assertEquals("【置顶】入学报名答复", page.topTextOne.getText().toString());
        assertEquals("【最新】道路施工通知", page.topTextTwo.getText().toString());
    }

    @Test
    public void eachTapOpensItsScreen() {
        open();
        // performItemClick(view, position, id): position 1 is the second service, "违章查询"; the null
        // view is not used in the checks.
        page.serviceGrid.performItemClick(null, 1, 1);
        assertEquals("违章查询", opened(MyWebViewActivity.class.getName()).getStringExtra("title"));
        page.fourTopGrid.performItemClick(null, 1, 1);
        Intent button = opened(MyWebViewActivity.class.getName());
        assertEquals("我要投诉", button.getStringExtra("title"));
        // The button URL is built from the running server's base URL, so this check holds whatever
        // port the server took.
        assertEquals(Server.start().getBaseUrl() + "tos_1_0_0", button.getStringExtra("openUrl"));

        page.topTextOne.performClick();
        Intent notice = opened(NewsDetailActivity.class.getName());
        // A notice opens the detail with its id, 22, and datasource 1.
        assertEquals(22, notice.getIntExtra("beanId", 0));
        assertEquals(1, notice.getIntExtra("datasource", 0));
        page.topTextTwo.performClick();
        assertEquals(23, opened(NewsDetailActivity.class.getName()).getIntExtra("beanId", 0));

        // Search, both more icons and the follow row all pass tagSource as the string "4", not an
        // int.
        page.searchTextLayout.performClick();
        assertEquals("4", opened(MainSearchActivity.class.getName()).getStringExtra("tagSource"));
        page.moreTabImage.performClick();
        assertEquals("4", opened(ChannelSelectActivity.class.getName()).getStringExtra("tagSource"));
        page.moreTabTwoImage.performClick();
        assertEquals("4", opened(ChannelSelectActivity.class.getName()).getStringExtra("tagSource"));
        page.followChannelLayout.performClick();
        Intent child = opened(ChildChannelSelectActivity.class.getName());
        assertEquals("4", child.getStringExtra("tagSource"));
        // The follow row passes the current tab's tag and title as rootTag and name, here "dept"
        // and "部门".
        assertEquals("dept", child.getStringExtra("rootTag"));
        assertEquals("部门", child.getStringExtra("name"));
    }

    @Test
    public void anotherTabBringsItsServicesAndFollowRow() {
        open();
        // Showing the second tab reloads the services; the wait is for a count of 1 because the
        // first tab's grid held 2.
        page.viewPager.setCurrentItem(1);
        Server.await(() -> page.serviceGrid.getAdapter().getCount() == 1);
        assertEquals(View.GONE, page.followChannelLayout.getVisibility());
        page.serviceGrid.performItemClick(null, 0, 0);
        assertEquals("热线电话", opened(MyWebViewActivity.class.getName()).getStringExtra("title"));
    }

    @Test
    public void noTagsLeaveNoPagesServicesOrFollowRow() throws Exception {
        // Copy-on-write because the fake server's thread appends requests while the test thread
        // polls the size.
        List<String> requests = new CopyOnWriteArrayList<>();
        // The fake API answers tag/list with an empty array and records each request. The page is
        // hosted without open(), because the grids it waits for never fill here.
        HttpServer api = NewsUi.fakeApi(requests, "tag/list", "[]");
        try {
            page = NewsUi.host(AskPoliticFragment.newInstance());
            // Waiting for the one request and then settling lets the empty answer be handled
            // before the checks run.
            Server.await(() -> requests.size() == 1);
            Server.settle();
            assertEquals(0, page.viewPager.getAdapter().getCount());
            assertEquals(View.GONE, page.serviceGrid.getVisibility());
            assertEquals(View.GONE, page.followChannelLayout.getVisibility());
        } finally {
            // Stopped in finally, with no delay, so the fake API is shut even when an assertion
            // fails.
            api.stop(0);
        }
    }

    @Test
    public void theEditorAndChildFollowEventsReloadTagsAndList() {
        open();
        NewsListFragment2 dept = (NewsListFragment2) page.fragments.get(0);
        // Before the binding changes, the first row on the dept page has id 22.
        assertEquals(22, MainTabs.rows(dept).get(0).getId()); // 教育局, the first child

        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "4");
        // The tags value is a JSON array in a string; "letters" is the third tag added, and it
        // shows up as the third title.
        map.put("tags", "[\"dept\",\"hotline\",\"letters\"]");
        answered("tags", map);
        // refreshViewData rebuilds the tabs from the server, so the wait is for three titles.
        post(EventBaseBean.refreshViewData);
        Server.await(() -> page.tabTitles.size() == 3);
        assertEquals("信访", page.tabTitles.get(2));

        map = new HashMap<>();
        map.put("tagSource", "4");
        map.put("rootTag", "dept");
        // Makes "traffic" the followed child under "dept" in place of the first child.
        map.put("tag", "traffic");
        answered("child", map);
        NewsListFragment2 shown = (NewsListFragment2) page.fragments.get(0);
        // Waits until the page has rows before the event, so the later check for id 23 can only
        // pass after the list reloads.
        MainTabs.rows(shown);
        // refreshListData reloads the list; its first row becomes 23, the child that is now
        // followed.
        post(EventBaseBean.refreshListData);
        Server.await(() -> shown.listAdapter.getCount() > 0
                && ((NewsListBean) shown.listAdapter.getAllData().get(0)).getId() == 23); // 交通局
    }
}
