/*
 * Opens the news tab through MainTabs.open(0, …) after a fresh login and checks it against the
 * server's tags for tagSource 1. serverTagNames() asks the server directly, so the tab's titles
 * can be compared in order. listener() pulls SmartRefreshLayout's private listener fields by
 * reflection, so refresh and load-more are called without animation. currentPage() picks the list
 * page for the pager's current item from the fragment's own list.
 */
package app.profile.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.activity.ChannelSelectActivity;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.activity.NewsDetailActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.NewsBannerBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.fenrario.common.CommonResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.adapter.BannerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.session.UserPrefs;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private NewsFragment news;

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        Server.login(NewsUi.newPhone());
    }

    private void open() {
        news = MainTabs.open(0, NewsFragment.class);
        // A non-empty fragment list means the server tags have replaced the placeholders.
        Server.await(() -> news.fragments.size() > 0);
    }

    private static List<String> serverTagNames() {
        Map<String, String> params = new HashMap<>();
        params.put("tagSource", "1");
        AtomicReference<Object> answer = new AtomicReference<>();
        new EndpointRequester<>().getTagList(RuntimeEnvironment.getApplication(), params, Server.observer(answer));
        Server.await(() -> answer.get() != null);
        List<String> names = new ArrayList<>();
        // The raw answer is cast to CommonResponse of AskTagItemBean, and only the names are kept,
        // in server order.
        for (AskTagItemBean tag : ((CommonResponse<List<AskTagItemBean>>) answer.get()).getData()) {
            names.add(tag.getName());
        }
        return names;
    }

    /**
     * name is a private field of SmartRefreshLayout; a rename in the library turns into an
     * AssertionError here.
     */
    private static Object listener(SmartRefreshLayout layout, String name) {
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private NewsListFragment2 currentPage() {
        return (NewsListFragment2) news.fragments.get(news.viewPager.getCurrentItem());
    }

    @Test
    public void tabShowsServerTagsAndPagesLoadMoreAndRefresh() {
        open();
        assertEquals(serverTagNames(), news.titles);
        assertEquals(news.titles.size(), news.tabLayout.getTabCount());
        assertEquals(news.titles.size(), news.viewPager.getAdapter().getCount());
        NewsListFragment2 page = currentPage();
        // The first page holds ten rows, load-more raises the count above ten, and refresh brings
        // it back to ten.
        Server.await(() -> page.listAdapter != null && page.listAdapter.getCount() == 10);

        ((OnLoadMoreListener) listener(news.refreshLayout, "mLoadMoreListener")).onLoadMore(news.refreshLayout);
        Server.await(() -> page.listAdapter.getCount() > 10);
        ((OnRefreshListener) listener(news.refreshLayout, "mRefreshListener")).onRefresh(news.refreshLayout);
        Server.await(() -> page.listAdapter.getCount() == 10);

        // Another tab's page loads its own tag once it is shown; a tag without banners hides the banner.
        Server.await(() -> news.banner.getVisibility() == View.VISIBLE);
        news.viewPager.setCurrentItem(1);
        Server.await(() -> currentPage().listAdapter != null && currentPage().listAdapter.getCount() > 0);
        Server.await(() -> news.banner.getVisibility() == View.GONE);
    }

    @Test
    public void rowAndBannerTapsOpenTheDetail() {
        open();
        NewsListFragment2 page = currentPage();
        Server.await(() -> page.listAdapter != null && page.listAdapter.getCount() > 0);
        List<NewsListBean> rows = page.listAdapter.getAllData();
        int news1 = 0;
        // Finds the first row with datasource 1 and an empty openUrl, the kind that opens the
        // detail screen. With no such row the index runs past the list and the test throws.
        while (rows.get(news1).getDatasource() != 1 || !rows.get(news1).getOpenUrl().isEmpty()) {
            news1++;
        }
        NewsUi.clearStarted();
        NewsUi.row(page.recyclerView, news1).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), NewsUi.target(detail));
        assertEquals(rows.get(news1).getId(), detail.getIntExtra("beanId", -1));

        Server.await(() -> news.banner.getVisibility() == View.VISIBLE);
        BannerAdapter<NewsBannerBean, ?> banners = news.banner.getAdapter();
        // The banner and then its inner RecyclerView are laid out, so a view holder exists for the
        // current position.
        NewsUi.layout(news.banner);
        RecyclerView pages = (RecyclerView) news.banner.getViewPager2().getChildAt(0);
        NewsUi.layout(pages);
        int shown = news.banner.getViewPager2().getCurrentItem();
        pages.findViewHolderForAdapterPosition(shown).itemView.performClick();
        // getRealData maps the pager position to the banner item, which is then checked against
        // the intent's extras.
        NewsBannerBean tapped = banners.getRealData(shown);
        Intent fromBanner = NewsUi.nextStarted();
        assertNotNull(fromBanner);
        assertEquals(tapped.getId(), fromBanner.getIntExtra("beanId", -1));
        assertEquals(tapped.getDatasource(), fromBanner.getIntExtra("datasource", -1));
    }

    @Test
    public void searchBarAndMoreIconsOpenTheirScreensAndTheTabRowPinsOnScroll() {
        open();
        View[] taps = {news.searchTextContainer, news.moreIcon, news.moreIconTwo};
        Class<?>[] screens = {MainSearchActivity.class, ChannelSelectActivity.class, ChannelSelectActivity.class};
        for (int i = 0; i < taps.length; i++) {
            // Cleared before each tap so nextStarted() returns that tap's screen.
            NewsUi.clearStarted();
            taps[i].performClick();
            Intent intent = NewsUi.nextStarted();
            assertEquals(screens[i].getName(), NewsUi.target(intent));
            // Each of the three passes tagSource as the string "1".
            assertEquals("1", intent.getStringExtra("tagSource"));
        }

        // The page under the tab row is only tall enough to scroll past it once its first rows are in.
        NewsListFragment2 page = currentPage();
        Server.await(() -> page.listAdapter != null && page.listAdapter.getCount() > 0);
        // A screen lower than the page, so the page can scroll past the tab row.
        news.scrollView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        news.scrollView.layout(0, 0, 1080, 800);
        int top = news.tabContainer.getTop();
        // One pixel past the tab row's top shows the pinned copy, and scrolling back to exactly
        // the top hides it again.
        news.scrollView.scrollTo(0, top + 1);
        assertEquals(View.VISIBLE, news.tabContainerTwo.getVisibility());
        news.scrollView.scrollTo(0, top);
        assertEquals(View.GONE, news.tabContainerTwo.getVisibility());
    }

    @Test
    public void channelEventReloadsTheTabs() {
        open();
        List<String> before = new ArrayList<>(news.titles);
        // Another tag is chosen on the server, as the channel editor saves it.
        Map<String, String> params = new HashMap<>();
        params.put("tagSource", "1");
        // The tags value is a JSON array in a string; one more tag than before is bound, so the
        // wait is for one extra title.
        params.put("tags", "[\"recommend\",\"local\",\"video\",\"tech\"]");
        AtomicReference<Object> saved = new AtomicReference<>();
        new EndpointRequester<>().bindTags(RuntimeEnvironment.getApplication(), params, Server.observer(saved));
        Server.await(() -> saved.get() != null);

        EventBaseBean event = new EventBaseBean();
        event.where = EventBaseBean.newsFra;
        event.action = EventBaseBean.refreshViewData;
        EventBus.getDefault().post(event);
        // The title count grows only after the tab handles the event addressed to newsFra with
        // refreshViewData.
        Server.await(() -> news.titles.size() == before.size() + 1);
        assertEquals(serverTagNames(), news.titles);
        assertEquals(news.titles.size(), news.tabLayout.getTabCount());
        assertTrue(news.titles.contains("科技"));
    }

    @Test
    public void withoutTagsThePlaceholderPagesStayAndTheErrorIsShown() {
        Server.pointAt("http://127.0.0.1:1/");
        news = MainTabs.open(0, NewsFragment.class);
        // The failed tag request shows a toast; the three placeholder pages stay and no list pages
        // are made.
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(3, news.viewPager.getAdapter().getCount());
        assertTrue(news.fragments.isEmpty());
        // Pulling before the tags load changes nothing.
        ((OnRefreshListener) listener(news.refreshLayout, "mRefreshListener")).onRefresh(news.refreshLayout);
        assertTrue(news.fragments.isEmpty());
    }
}
