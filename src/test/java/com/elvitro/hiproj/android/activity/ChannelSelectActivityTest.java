/*
 * Drives the channel editor for a tag source passed in the Intent. The screen has the user's tag
 * list, a pool list and an edit toggle in the title bar. setUp starts the stub server, clears the
 * session, sets the app status to 2 and registers an Events collector on the default EventBus.
 * tearDown removes that collector, so collectors do not pile up across tests. open builds the
 * screen and waits until both lists have rows. serverTags fetches the saved tag values straight
 * from the server through EndpointRequester, so each test can compare what the screen saved with
 * what the server holds.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.fenrario.common.CommonResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.status.AppStatusManager;
import app.ui.dialog.LoginPromptDialog;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelSelectActivityTest {
    /** Keeps the EventBus messages the screen posts. */
    public static class Events {
        /**
         * Read by tests after their waits. ChildChannelSelectActivityTest reuses this collector.
         */
        final List<EventBaseBean> got = new ArrayList<>();

        @Subscribe
        public void on(EventBaseBean event) {
            // List pages of other screens still loading in this process post newsList events.
            if (!EventBaseBean.newsList.equals(event.where)) {
                got.add(event);
            }
        }
    }

    private final Events events = new Events();
    private RecyclerView mine;
    private RecyclerView pool;
    private TextView edit;

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        AppStatusManager.getInstance().setStatus(2);
        // Registered before any screen opens, so no event from a save is missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private void open(String tagSource, int poolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelSelectActivity.class);
        intent.putExtra("tagSource", tagSource);
        ChannelSelectActivity screen = Robolectric.buildActivity(ChannelSelectActivity.class, intent).setup().get();
        mine = screen.findViewById(R.id.rl_my_select);
        pool = screen.findViewById(poolId);
        edit = screen.findViewById(R.id.tv_right_text);
        // Both adapters must have rows, because tests tap row 0 of the pool and row 1 of the
        // selected list.
        Server.await(() -> mine.getAdapter().getItemCount() > 0 && pool.getAdapter().getItemCount() > 0);
    }

    private static List<String> serverTags(String tagSource) {
        Map<String, String> params = new HashMap<>();
        params.put("tagSource", tagSource);
        AtomicReference<Object> answer = new AtomicReference<>();
        // The request is asynchronous, so the answer is awaited through the reference before it is
        // read.
        new EndpointRequester<>().getTagList(RuntimeEnvironment.getApplication(), params, Server.observer(answer));
        Server.await(() -> answer.get() != null);
        List<String> values = new ArrayList<>();
        // The unchecked cast expects getTagList to answer with a CommonResponse holding a list of
        // tags. Only their values are compared.
        for (AskTagItemBean tag : ((CommonResponse<List<AskTagItemBean>>) answer.get()).getData()) {
            values.add(tag.getValue());
        }
        return values;
    }

    @Test
    public void editMovesTagsAndLeavingEditModeSavesAndTellsTheNewsTab() {
        Server.login(NewsUi.newPhone());
        open("1", R.id.rl_more_select);
        List<String> before = serverTags("1");
        int mineCount = mine.getAdapter().getItemCount();

        // Outside edit mode a pool tap only explains.
        NewsUi.row(pool, 0).performClick();
        assertEquals("请先点击编辑", ShadowToast.getTextOfLatestToast());
        assertEquals(mineCount, mine.getAdapter().getItemCount());
        // Nor does a selected tag's delete icon take it out.
        NewsUi.row(mine, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(mineCount, mine.getAdapter().getItemCount());

        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        int poolCount = pool.getAdapter().getItemCount();
        // In edit mode the same pool tap moves the tag: the selected list grows by one and the
        // pool shrinks by one.
        NewsUi.row(pool, 0).performClick();
        assertEquals(mineCount + 1, mine.getAdapter().getItemCount());
        assertEquals(poolCount - 1, pool.getAdapter().getItemCount());
        // The delete icon of the second tag (removable) returns it to its pool.
        NewsUi.row(mine, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(mineCount, mine.getAdapter().getItemCount());

        edit.performClick();
        // Leaving edit mode saves. The wait watches for the success toast, and the toggle must
        // then show its first text again.
        Server.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", edit.getText().toString());
        // Exactly one event is expected. Events already drops newsList posts, so any other extra
        // post fails here.
        assertEquals(1, events.got.size());
        assertEquals(EventBaseBean.newsFra, events.got.get(0).where);
        assertEquals(EventBaseBean.refreshViewData, events.got.get(0).action);
        // For example, with saved values [a, b, c], the delete on row 1 drops b and the moved pool
        // tag goes on the end, giving [a, c, tech].
        List<String> expected = new ArrayList<>(before);
        expected.remove(1);
        expected.add("tech");
        assertEquals(expected, serverTags("1"));
    }

    @Test
    public void askPageTagsSaveWithTheAskPageEvent() {
        Server.login(NewsUi.newPhone());
        // Source 4 shows its pool in a different view, so that view's id is passed to open.
        open("4", R.id.rl_place_select);
        edit.performClick();
        NewsUi.row(pool, 0).performClick();
        edit.performClick();
        Server.await(() -> !events.got.isEmpty());
        assertEquals(EventBaseBean.askPoliticFra, events.got.get(0).where);
        assertEquals(EventBaseBean.refreshViewData, events.got.get(0).action);
        // After one pool tag was added, the server must hold exactly these three values, in this
        // order.
        assertEquals(Arrays.asList("dept", "hotline", "letters"), serverTags("4"));
    }

    @Test
    public void savingWithoutASessionAsksToLogInAndStaysInEditMode() {
        // Unlike the other tests there is no login here, and setUp cleared the session.
        open("1", R.id.rl_more_select);
        edit.performClick();
        // The first tap enters edit mode and the second leaves it at once, which asks to save.
        edit.performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        // The toggle keeps the text it showed after the first tap, so the screen is still in edit
        // mode after the refused save.
        assertEquals("完成", edit.getText().toString());
        assertTrue(events.got.isEmpty());
    }
}
