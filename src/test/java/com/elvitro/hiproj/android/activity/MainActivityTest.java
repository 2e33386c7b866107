/*
 * Checks the main screen's tabs, session load, login prompt, back key and restart rule with
 * Robolectric and the test server. setUp sets status 2, hides the activity tab, clears the theme,
 * the session and the recorded starts, and starts the server. tearDown settles the server, so
 * answers land in the test that asked for them. open() builds the screen with the intent the
 * splash sends, and assertTabs compares titles, page count and tab icons with the expected set.
 */
package com.elvitro.hiproj.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.application.MyApplication;
import com.fenrario.common.base.BaseFragment2;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.profile.ui.AskTagFragment;
import app.profile.ui.FriendTabFragment;
import app.profile.ui.NewsFragment;
import app.profile.ui.OrderListFragment;
import app.profile.ui.ProfileFragment;
import app.session.UserPrefs;
import app.status.AppStatusManager;
import app.ui.dialog.LoginPromptDialog;
import app.ui.selector.FragmentTabAdapter;
import testsupport.Boot;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The splash has run: the app is in its normal start status.
        AppStatusManager.getInstance().setStatus(2);
        // The flag is static and would carry over between tests, so it is reset here and the test
        // that needs the activity tab turns it on itself.
        MyApplication.showActivityTab = false;
        MyApplication.themeMode = "";
        UserPrefs.getInstance().clearSession();
        NewsUi.clearStarted();
        Server.start();
    }

    @After
    public void tearDown() {
        // The answers to the requests a test's screen sent are laid out now, not in the next test's setup.
        Server.settle();
    }

    /** Opens the main screen with the intent the splash sends. */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Gives the resource id the tab's icon drawable was created from, so a selected icon can be
     * told from an unselected one.
     */
    private static int icon(CommonTabLayout tabs, int tab) {
        return shadowOf(((ImageView) tabs.getIconView(tab)).getDrawable()).getCreatedFromResId();
    }

    private static void assertTabs(MainActivity main, String... titles) {
        CommonTabLayout tabs = main.mTabLayout;
        assertEquals(titles.length, tabs.getTabCount());
        // Tab count and page count must both equal the number of titles, so tab i and page i line
        // up.
        assertEquals(titles.length, main.mViewPager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        // Tab 0 opens selected and shows its true icon; the next two show their false icons.
        assertEquals(R.mipmap.main_news_true, icon(tabs, 0));
        assertEquals(R.mipmap.main_video_false, icon(tabs, 1));
        assertEquals(R.mipmap.main_cricle_false, icon(tabs, 2));
        // The last (profile) tab keeps its own icons in both sets.
        assertEquals(R.mipmap.main_me_false, icon(tabs, titles.length - 1));
    }

    @Test
    public void fourTabsWithoutTheActivityTab() {
        MainActivity main = open();
        assertTabs(main, "新闻", "问政", "动态", "我的");
        FragmentTabAdapter pages = (FragmentTabAdapter) main.mViewPager.getAdapter();
        assertTrue(pages.getItem(0) instanceof NewsFragment);
        assertTrue(pages.getItem(1) instanceof AskTagFragment);
        assertTrue(pages.getItem(2) instanceof FriendTabFragment);
        assertTrue(pages.getItem(3) instanceof ProfileFragment);
        // The pager opens on the first page.
        assertEquals(0, main.mViewPager.getCurrentItem());
    }

    @Test
    public void activityTabAddsTheOrderPageWhichLoadsWhenItsTabIsTapped() {
        MyApplication.showActivityTab = true;
        MainActivity main = open();
        assertTabs(main, "新闻", "问政", "动态", "活动", "我的");
        assertEquals(R.mipmap.main_huodong_false, icon(main.mTabLayout, 3));
        BaseFragment2 orders = (BaseFragment2) ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(3);
        assertTrue(orders instanceof OrderListFragment);
        // The order page has not loaded anything before its tab is tapped.
        assertFalse(orders.isHasLoadData());

        // Taps go to the tab views inside the tab strip.
        ((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(3).performClick();
        // One tap moves the pager and the tab strip together, sets the screen title and makes the
        // order page load.
        assertEquals(3, main.mViewPager.getCurrentItem());
        assertEquals(3, main.mTabLayout.getCurrentTab());
        assertEquals("活动", main.getTitle().toString());
        assertTrue(orders.isHasLoadData());
        assertEquals(R.mipmap.main_huodong_true, icon(main.mTabLayout, 3));
    }

    @Test
    public void resumeLoadsTheUserSession() {
        open();
        // Nobody logs in here: the screen's own request on resume fills the token and user id.
        Server.await(() -> !UserPrefs.getInstance().getToken().isEmpty());
        assertTrue(UserPrefs.getInstance().getUserId() > 0);
    }

    @Test
    public void notLoggedInAnswerShowsTheLoginPrompt() {
        // The user request is made to answer with a not-logged-in code, and the screen turns that
        // into the login prompt.
        Boot.serverAnswering("/api/v1/login/user", "{\"code\":50402,\"msg\":\"请先登录\",\"data\":null}");
        open();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Starts recorded so far are dropped, so the next started intent is the one the prompt's
        // button makes.
        NewsUi.clearStarted();
        prompt.findViewById(R.id.tv_go_login).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(LoginActivity.class.getName(), NewsUi.target(NewsUi.nextStarted()));
        // The stored token stays empty.
        assertEquals("", UserPrefs.getInstance().getToken());
    }

    @Test
    public void firstBackOnlyAsksForASecond() {
        MainActivity main = open();
        // The first back press returns false, shows a press-again toast and leaves the screen
        // open.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void openedWithoutTheSplashRestartsAtTheSplash() {
        // Status 0 instead of 2 makes the screen start the splash and finish itself.
        AppStatusManager.getInstance().setStatus(0);
        MainActivity main = open();
        assertEquals(SplashActivity.class.getName(), NewsUi.target(NewsUi.nextStarted()));
        assertTrue(main.isFinishing());
    }
}
