/*
 * Opens the ask tab through MainTabs.open(1, …) and checks its pages, search, pull gestures and
 * empty case. Most tests wait until the two server titles are in before acting. Pull gestures run
 * by idling Robolectric's main looper for whole seconds, so refresh animations and replies finish
 * before the checks. pageNumber reads the list page's private page counter by reflection to show
 * which page a load-more reached.
 */
package app.profile.ui;

import android.content.Intent;
import android.os.Looper;

import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.order.fragment.NewsListFragment2;
import app.session.UserPrefs;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ask tab of the home screen: placeholder pages, then one page per tag of tagSource 2. */
@RunWith(RobolectricTestRunner.class)
public class AskTagFragmentTest {

    @Before
    public void setUp() {
        // No login here: the tags for tagSource 2 come from a cleared session.
        Server.start();
        UserPrefs.getInstance().clearSession();
    }

    private static AskTagFragment openTab() {
        AskTagFragment tab = MainTabs.open(1, AskTagFragment.class);
        // Two titles means the server's tags have replaced the placeholder pages.
        Server.await(() -> tab.titles.size() == 2);
        return tab;
    }

    private static void idle(int seconds) {
        // Runs tasks posted to the main looper up to the given time; pulls and their replies need
        // this before their results show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reflection is needed because page is private; the test expects 0 on a page never loaded
     * further and 1 after one load-more.
     */
    private static int pageNumber(NewsListFragment2 page) throws Exception {
        Field field = NewsListFragment2.class.getDeclaredField("page");
        field.setAccessible(true);
        return field.getInt(page);
    }

    @Test
    public void pagesFollowTheServerTagsOfTagSource2() {
        AskTagFragment tab = openTab();
        assertEquals(Arrays.asList("提问", "回答"), tab.titles);
        assertEquals(2, tab.viewPager.getAdapter().getCount());
        NewsListFragment2 shown = MainTabs.shownPage(tab.viewPager);
        // The list page gets tagSource "2" under keyTagsourceState and its tag key under
        // fragmentValue.
        assertEquals("2", shown.getArguments().getString("keyTagsourceState"));
        assertEquals("question", shown.getArguments().getString("fragmentValue"));
        assertEquals("小区停车位如何申请？", MainTabs.rows(shown).get(0).getTitle());
    }

    @Test
    public void searchOpensTheSearchOfTagSource2() {
        AskTagFragment tab = openTab();
        tab.searchButton.performClick();
        Intent search = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MainSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("tagSource"));
    }

    @Test
    public void pullingActsOnTheShownPageOnly() throws Exception {
        AskTagFragment tab = openTab();
        // The second page is shown before the pages are taken, so shownPage returns answers and
        // fragments.get(0) returns questions.
        tab.viewPager.setCurrentItem(1);
        NewsListFragment2 questions = (NewsListFragment2) tab.fragments.get(0);
        NewsListFragment2 answers = MainTabs.shownPage(tab.viewPager);
        NewsListBean answer = MainTabs.rows(answers).get(0);
        // Waits for the questions page's first load so the clear below is not undone by a late
        // reply.
        MainTabs.rows(questions);
        questions.listAdapter.clear();
        answers.listAdapter.clear();

        // The refresh layout is shared by the pages, and after one second only the shown page has
        // refilled while questions stays empty.
        tab.refreshLayout.autoRefresh();
        idle(1);
        assertEquals(answer.getId(), MainTabs.rows(answers).get(0).getId());
        assertEquals(0, questions.listAdapter.getCount());

        tab.refreshLayout.autoLoadMore();
        idle(1);
        // Load-more moves only the shown page's counter from 0 to 1.
        assertEquals(1, pageNumber(answers));
        assertEquals(0, pageNumber(questions));
    }

    @Test
    public void withoutTagsThePlaceholdersStayAndPullingStillEnds() {
        // Points requests at port 1 on the loopback, where the tag request is expected to fail.
        Server.pointAt("http://127.0.0.1:1/");
        AskTagFragment tab = MainTabs.open(1, AskTagFragment.class);
        idle(1);
        // With no tags, the three placeholder pages stay and their titles match getTabTitles.
        assertEquals(3, tab.viewPager.getAdapter().getCount());
        assertEquals(tab.getTabTitles(), Arrays.asList(tab.tabLayout.getTitleView(0).getText().toString(),
                tab.tabLayout.getTitleView(1).getText().toString(), tab.tabLayout.getTitleView(2).getText().toString()));
        tab.refreshLayout.autoRefresh();
        // Three seconds lets the refresh run its course; it must end in state None even with no
        // tag pages to load.
        idle(3);
        assertEquals(RefreshState.None, tab.refreshLayout.getState());
        assertTrue(tab.titles.isEmpty());
    }
}
