package app.order.fragment;

import androidx.fragment.app.FragmentActivity;

import com.elvitro.hiproj.android.bean.NewsListBean;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;
import testsupport.Moments;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

/** The order list: nothing in the app creates it, so the test hosts it as a caller would (newInstance(orderState)). */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Before
    public void setUp() {
        Accounts.reset();
        Accounts.guest();
    }

    @Test
    public void listsTheFeedAndRefiltersByBillNumber() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        OrderListFragment list = OrderListFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // shown as a tab pager shows its page (the fragment loads lazily)
        list.setUserVisibleHint(true);
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() > 0);
        int rows = list.listAdapter.getCount();
        // page 1 is the first page: its first row is the newest item the server lists
        String newest = Moments.get("api/v1/feed/list?page=0&size=1");
        assertEquals(JsonParser.parseString(newest).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .get("id").getAsInt(), ((NewsListBean) list.listAdapter.getItem(0)).getId());

        // a bill number reloads the first page in place of the old rows
        list.onResult("B001");
        Server.await(() -> !list.getIsRefresh());
        assertEquals(rows, list.listAdapter.getCount());
    }
}
