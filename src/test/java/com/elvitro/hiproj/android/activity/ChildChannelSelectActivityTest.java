/*
 * Tests the child-tag picker for tag source 4 under root tag dept. The picker shows one grid per
 * tag level inside a vertical layout and binds the chosen tags when the title bar's right-hand
 * text is tapped. setUp logs a new phone user in on the stub server and registers the EventBus
 * collector from ChannelSelectActivityTest. The first test runs on the stub server's data and
 * checks the saved selection through EndpointRequester. The second swaps in a fake HTTP API with
 * canned answers per path and records each request. tearDown stops that API and restarts the stub
 * server only when a test set one up.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.fenrario.common.CommonResponse;

import org.greenrobot.eventbus.EventBus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.status.AppStatusManager;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChildChannelSelectActivityTest {
    /**
     * Shared collector that already drops newsList events.
     */
    private final ChannelSelectActivityTest.Events events = new ChannelSelectActivityTest.Events();

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        AppStatusManager.getInstance().setStatus(2);
        Server.login(NewsUi.newPhone());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // api is null for tests that used the stub server. stop(0) closes the fake API without
        // waiting for open exchanges, before Server.start brings the stub back.
        if (api != null) {
            api.stop(0);
            Server.start();
        }
    }

    /**
     * Set only by a test that installs a fake API. JUnit makes a new instance per test, so it
     * starts null each time.
     */
    private HttpServer api;

    private static ChildChannelSelectActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildChannelSelectActivity.class);
        intent.putExtra("tagSource", "4");
        intent.putExtra("rootTag", "dept");
        intent.putExtra("name", "部门");
        return Robolectric.buildActivity(ChildChannelSelectActivity.class, intent).setup().get();
    }

    private static AskTagItemBean item(GridView grid, int position) {
        // The grid's adapter items are AskTagItemBean objects, so selection is read from the model
        // rather than from the views.
        return (AskTagItemBean) grid.getAdapter().getItem(position);
    }

    private static void tap(GridView grid, int position) {
        // Passes no view, so the click handler must work from position and id alone. The position
        // is used as the id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void tapsSelectOnePerLevelLoadTheNextAndConfirmBindsTheDeepest() {
        ChildChannelSelectActivity screen = open();
        assertEquals("部门", ((TextView) screen.findViewById(R.id.tv_already_follow)).getText().toString());
        LinearLayout levels = screen.findViewById(R.id.ll_grid_body);
        // Two grids on load: the top level, plus the children of the preselected top tag.
        Server.await(() -> levels.getChildCount() == 2);
        GridView top = (GridView) levels.getChildAt(0);
        assertTrue(item(top, 0).isSelected());

        // Another top tag without children: it alone is selected and the deeper level goes.
        tap(top, 1);
        assertFalse(item(top, 0).isSelected());
        assertTrue(item(top, 1).isSelected());
        // Only the top grid remains.
        assertEquals(1, levels.getChildCount());

        // Back to the first: its children come as the next level; pick one there.
        tap(top, 0);
        // Reselecting the first top tag fetches its children again, so the second grid returns
        // after a wait.
        Server.await(() -> levels.getChildCount() == 2);
        GridView second = (GridView) levels.getChildAt(1);
        String deepest = item(second, 0).getValue();
        tap(second, 0);
        // Picking a child adds no third level in this data.
        assertEquals(2, levels.getChildCount());

        screen.findViewById(R.id.tv_right_text).performClick();
        Server.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, events.got.size());
        assertEquals(EventBaseBean.askPoliticFra, events.got.get(0).where);
        // The bind posts refreshListData, where the channel editor's save posts refreshViewData.
        assertEquals(EventBaseBean.refreshListData, events.got.get(0).action);

        // The server now keeps the chosen child.
        Map<String, String> params = new HashMap<>();
        params.put("tagSource", "4");
        params.put("rootTag", "dept");
        AtomicReference<Object> answer = new AtomicReference<>();
        new EndpointRequester<>().getSelectedChildTags(RuntimeEnvironment.getApplication(), params, Server.observer(answer));
        Server.await(() -> answer.get() != null);
        List<List<AskTagItemBean>> saved = ((CommonResponse<List<List<AskTagItemBean>>>) answer.get()).getData();
        // Level 1 is the grid below the top one. Its first tag must now be both selected and the
        // one tapped.
        assertTrue(saved.get(1).get(0).isSelected());
        assertEquals(deepest, saved.get(1).get(0).getValue());
    }

    @Test
    public void tappingATopTagDropsEveryDeeperLevel() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // The canned answer has three levels with a, a1 and a1x selected. The config list is empty
        // and the bind answers null. Each request is recorded as a string that starts with its
        // path.
        api = NewsUi.fakeApi(requests,
                "tag/child/list/selected", "[[{\"name\":\"A\",\"value\":\"a\",\"selected\":true},{\"name\":\"B\",\"value\":\"b\"}],"
                        + "[{\"name\":\"A1\",\"value\":\"a1\",\"selected\":true}],"
                        + "[{\"name\":\"A1x\",\"value\":\"a1x\",\"selected\":true}]]",
                "tag/config/child/list", "[]",
                "tag/bind/children", "null");
        ChildChannelSelectActivity screen = open();
        LinearLayout levels = screen.findViewById(R.id.ll_grid_body);
        // Three grids, one per level of the canned answer.
        Server.await(() -> levels.getChildCount() == 3);

        // Tapping B, a top tag with no children in the canned config, removes both deeper grids,
        // not just the next one.
        tap((GridView) levels.getChildAt(0), 1);
        assertEquals(1, levels.getChildCount());
        screen.findViewById(R.id.tv_right_text).performClick();
        // The next level's request may still be answered after the bind.
        Server.await(() -> requests.stream().anyMatch(r -> r.startsWith("tag/bind/children")));
        // Once a1 and a1x are dropped, b is the deepest selected tag, so the bind must carry tag=b
        // rather than a1x. The request string doubles as the failure message.
        String bind = requests.stream().filter(r -> r.startsWith("tag/bind/children")).findFirst().get();
        assertTrue(bind, bind.contains("tag=b"));
    }
}
