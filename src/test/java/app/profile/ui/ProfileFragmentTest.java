/*
 * Checks the profile tab, reached by tapping the last bottom tab so it works with or without the
 * extra tab. Account state comes from Accounts and Server.login, and the tests wait on header text
 * before acting. rows() counts a page's rows and gives 0 while its adapter is not yet made. One
 * test opens an item through getFeedDetail first so the history page has a row. Another points
 * requests at a free port nobody listens on to test the offline start.
 */
package app.profile.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.LoginActivity;
import com.elvitro.hiproj.android.activity.MainActivity;
import com.elvitro.hiproj.android.activity.SettingActivity;
import com.elvitro.hiproj.android.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile tab, the last tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Accounts.reset();
        // Kept off so the profile follows the four standard tabs.
        MyApplication.showActivityTab = false;
    }

    private ProfileFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_tabLayout)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The fragment is found at the same index as the tapped tab.
        Fragment shown = main.getSupportFragmentManager().getFragments().get(tabs.getChildCount() - 1);
        assertTrue(shown instanceof ProfileFragment);
        return (ProfileFragment) shown;
    }

    private static int rows(ProfileFragment tab, int page) {
        NewsListFragment list = (NewsListFragment) tab.fragments.get(page);
        // Zero until the page builds its adapter, so waits can poll before loading starts.
        return list.listAdapter == null ? 0 : list.listAdapter.getCount();
    }

    @Test
    public void showsTheUsersHeaderAndPages() {
        Server.login("13800000002");
        // an item opened as the detail screens open it lands in the history page
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "1");
        AtomicReference<Object> seen = new AtomicReference<>();
        // Opening item 1 the way a detail screen does leaves it in this user's history.
        new EndpointRequester<>().getFeedDetail(RuntimeEnvironment.getApplication(), map, Server.observer(seen));
        Server.await(() -> seen.get() != null);
        ProfileFragment tab = openTab();
        Server.await(() -> "小明".equals(tab.nameText.getText().toString()));
        assertEquals(View.VISIBLE, tab.identityBody.getVisibility());
        assertEquals(View.GONE, tab.followText.getVisibility());
        // Three pages, and the first loads on open.
        assertEquals(3, tab.fragments.size());
        Server.await(() -> rows(tab, 0) > 0);
        // the news and history pages load when their tabs are chosen
        ((ViewGroup) tab.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        Server.await(() -> rows(tab, 1) > 0);
        ((ViewGroup) tab.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        Server.await(() -> rows(tab, 2) > 0);

        // scrolled past the tab strip: the second strip is pinned under an opaque top bar
        tab.scrollView.scrollTo(0, tab.tabBodyOne.getBottom());
        assertEquals(View.VISIBLE, tab.tabBodyTwo.getVisibility());
        assertEquals(View.VISIBLE, tab.topHeadImage.getVisibility());
        tab.scrollView.scrollTo(0, 0);
        assertEquals(View.GONE, tab.tabBodyTwo.getVisibility());
        assertEquals(View.GONE, tab.topHeadImage.getVisibility());

        tab.settingIcon.performClick();
        assertEquals(SettingActivity.class.getName(), Accounts.started(main));
    }

    @Test
    public void loggedOutSettingAsksToLogIn() {
        Accounts.guest();
        ProfileFragment tab = openTab();
        Server.await(() -> tab.nameText.getText().toString().startsWith("游客"));
        tab.settingIcon.performClick();
        // A guest tapping setting gets a login prompt, and its button opens LoginActivity.
        assertTrue(Accounts.loginPromptShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_login).performClick();
        assertEquals(LoginActivity.class.getName(), Accounts.started(main));
    }

    @Test
    public void opensOfflineWithNoStoredUser() throws Exception {
        int port;
        // Binding to port 0 takes a free port, which is closed again right away, so nothing
        // listens on it when requests go there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Server.pointAt("http://127.0.0.1:" + port + "/");
        ProfileFragment tab = openTab();
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Offline with no stored user, the name stays empty and an error toast is shown.
        assertEquals("", tab.nameText.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheHeader() {
        Accounts.newUser();
        ProfileFragment tab = openTab();
        Server.await(() -> tab.nameText.getText().toString().startsWith("用户"));
        Map<String, String> map = new HashMap<>();
        map.put("nickname", "改过的名字");
        AtomicReference<Object> done = new AtomicReference<>();
        // The nickname is changed on the server, with the activity as context, while the tab still
        // shows the old one.
        new EndpointRequester<>().updateNickname(main, map, Server.observer(done));
        Server.await(() -> done.get() != null);

        // A pull to refresh reloads the header, and the name then shows the new value.
        tab.refreshLayout.autoRefresh();
        Server.await(() -> "改过的名字".equals(tab.nameText.getText().toString()));
    }
}
