/*
 * Helpers shared by the home-tab tests. open() builds MainActivity, taps a bottom tab by index and
 * returns the first fragment of the asked type. The other helpers read pager and list state.
 * rows() polls until a list page has data, and started() pops the next started intent.
 */
package app.profile.ui;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;

import org.robolectric.Robolectric;

import java.util.List;

import app.order.fragment.NewsListFragment2;
import app.status.AppStatusManager;

import static org.robolectric.Shadows.shadowOf;

/** Opens the home screen as the splash leaves it and taps one of its bottom tabs. */
final class MainTabs {

    static <T extends Fragment> T open(int tab, Class<T> type) {
        // Set before MainActivity is built; every test that uses this helper relies on status 2.
        AppStatusManager.getInstance().setStatus(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab layout's first child holds the tab views, so tab is the index among them, with 0
        // for news, 1 for ask and 2 for friends.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_tabLayout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        // Idling runs the pending fragment work the tap queued, so the chosen fragment is in the
        // manager before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the type wins; if none is there the test fails with an
        // AssertionError naming the type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the home screen");
    }

    /** The list page the pager shows now. */
    static NewsListFragment2 shownPage(ViewPager pager) {
        // Relies on the pager's adapter being a FragmentPagerAdapter whose items are
        // NewsListFragment2; anything else throws ClassCastException.
        return (NewsListFragment2) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The rows a list page holds, once it has some. */
    static List<NewsListBean> rows(NewsListFragment2 page) {
        // Polls until the adapter exists and holds at least one row; the returned list comes from
        // the adapter's getAllData().
        testsupport.Server.await(() -> page.listAdapter != null && page.listAdapter.getCount() > 0);
        return page.listAdapter.getAllData();
    }

    /** The started screen's class name, or null. */
    static String started(FragmentActivity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when no screen was started.
        return next == null ? null : next.getComponent().getClassName();
    }
}
