/*
 * Opens the friends tab through MainTabs.open(2, …) and checks its tagSource 3 pages, posting,
 * paging and login gates. setUp sets the login type to false, and the last test shows that false
 * lets post and mall open while true shows a login prompt. pull() starts a refresh or load-more on
 * the shared layout and idles the main looper for one second. The posting test goes through
 * SendFriendsCircleActivity, with pictures picked by the Moments helper, and then finds the new
 * moment on the hot page by its image list.
 */
package app.profile.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.activity.SendFriendsCircleActivity;
import com.elvitro.hiproj.android.activity.empty.CeShiWebViewActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import testsupport.Moments;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab of the home screen: moments by the server's tags, pull to refresh/load more, search, post, mall. */
@RunWith(RobolectricTestRunner.class)
public class FriendTabFragmentTest {

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        UserPrefs.getInstance().setLoginType(false);
    }

    private static FriendTabFragment openTab() {
        FriendTabFragment tab = MainTabs.open(2, FriendTabFragment.class);
        // Two titles means the tags for tagSource 3 have loaded.
        Server.await(() -> tab.titles.size() == 2);
        return tab;
    }

    /**
     * down true means pull to refresh, and false means load more. The one-second idle lets the
     * layout's animation and request run.
     */
    private static void pull(FriendTabFragment tab, boolean down) {
        if (down) {
            tab.refreshLayout.autoRefresh();
        } else {
            tab.refreshLayout.autoLoadMore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pagesFollowTheServerTagsOfTagSource3() {
        FriendTabFragment tab = openTab();
        assertEquals(Arrays.asList("热门", "关注"), tab.titles);
        assertEquals(2, tab.viewPager.getAdapter().getCount());
        // The first page, hot, is shown on open.
        assertEquals(0, tab.viewPager.getCurrentItem());
        NewsListFragment2 hot = MainTabs.shownPage(tab.viewPager);
        assertEquals("3", hot.getArguments().getString("keyTagsourceState"));
        assertEquals("hot", hot.getArguments().getString("fragmentValue"));
        List<Integer> ids = MainTabs.rows(hot).stream().map(NewsListBean::getId).collect(Collectors.toList());
        // The sample moments 18 and 19 must be present, as the message prints the ids on failure.
        assertTrue(ids.toString(), ids.contains(18) && ids.contains(19)); // the sample moments
        // No id below 18 and none from 20 to 24 may appear, so rows from the other tag sources do
        // not leak in.
        assertTrue(ids.toString(), ids.stream().noneMatch(id -> id < 18 || id >= 20 && id <= 24)); // no news or asks
    }

    @Test
    public void aMomentPostedWithTwoPicturesShowsAfterPullingDown() throws Exception {
        Server.login("13800000311");
        FriendTabFragment tab = openTab();
        tab.changeIcon.performClick();
        Intent post = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SendFriendsCircleActivity.class.getName(), post.getComponent().getClassName());

        // The send screen is built from the very intent the tab started, so it gets the same
        // extras.
        SendFriendsCircleActivity send = Robolectric.buildActivity(SendFriendsCircleActivity.class, post).setup().get();
        Moments.pick(send, (RecyclerView) send.findViewById(R.id.rl_send_image),
                Moments.media("mountain photo", "image/png"), Moments.media("lake photo", "image/png"));
        // Picking is asynchronous, so the test waits for both pictures before it types and sends.
        Server.await(() -> send.mSelectPictureList.size() == 2);
        ((EditText) send.findViewById(R.id.et_send_text)).setText("a walk with two photos");
        send.findViewById(R.id.tv_right_text).performClick();
        // The screen finishes once the post is sent, so the refresh that follows can see it.
        Server.await(send::isFinishing);

        pull(tab, true);
        NewsListFragment2 hot = MainTabs.shownPage(tab.viewPager);
        // The moment is matched by its image list, which must equal the picked list after posting.
        Server.await(() -> MainTabs.rows(hot).stream().anyMatch(m -> m.getImages().equals(send.mSelectPictureList)));
        NewsListBean moment = MainTabs.rows(hot).stream().filter(m -> m.getImages().equals(send.mSelectPictureList)).findFirst().get();
        String served = Moments.get(moment.getImages().get(0)) + "|" + Moments.get(moment.getImages().get(1));
        // The served bytes must match the two picked images, in either order.
        assertTrue(served, served.equals("mountain photo|lake photo") || served.equals("lake photo|mountain photo"));
    }

    @Test
    public void pullingUpAppendsTheNextPage() {
        Server.login("13800000312");
        // Ten text-only moments are posted one at a time, each awaited, to fill the first page.
        for (int i = 0; i < 10; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "moment " + i);
            map.put("images", "[]");
            AtomicReference<Object> answer = new AtomicReference<>();
            new EndpointRequester<>().createPost(RuntimeEnvironment.getApplication(), map, Server.observer(answer));
            Server.await(() -> answer.get() != null);
        }
        FriendTabFragment tab = openTab();
        NewsListFragment2 hot = MainTabs.shownPage(tab.viewPager);
        // Exactly ten rows on the first page, so any row past ten must come from the next page.
        Server.await(() -> MainTabs.rows(hot).size() == 10);
        pull(tab, false);
        Server.await(() -> hot.listAdapter.getCount() > 10);
    }

    /**
     * Counts login prompts that are still showing; the test compares against the count before the
     * taps, because earlier dialogs stay in ShadowDialog's list.
     */
    private static long loginPrompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginPromptDialog && d.isShowing()).count();
    }

    @Test
    public void searchIsOpenButPostAndMallAskToLogInFirst() {
        FriendTabFragment tab = openTab();
        tab.searchIcon.performClick();
        Intent search = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MainSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("3", search.getStringExtra("tagSource"));

        // Per this test, a login type of true leaves post and mall behind a login prompt.
        UserPrefs.getInstance().setLoginType(true);
        long prompts = loginPrompts();
        tab.changeIcon.performClick();
        tab.mallText.performClick();
        // One prompt per tap, and no screen is started.
        assertEquals(prompts + 2, loginPrompts());
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());

        UserPrefs.getInstance().setLoginType(false);
        tab.changeIcon.performClick();
        // With the login type false, post opens its screen and mall opens CeShiWebViewActivity.
        assertEquals(SendFriendsCircleActivity.class.getName(), MainTabs.started(tab.getActivity()));
        tab.mallText.performClick();
        assertEquals(CeShiWebViewActivity.class.getName(), MainTabs.started(tab.getActivity()));
    }
}
