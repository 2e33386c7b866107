package app.order.fragment;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;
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
    public void listsTheFeedAndRefiltersByBillNumber() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        OrderListFragment list = OrderListFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // shown as a tab pager shows its page (the fragment loads lazily)
        list.setUserVisibleHint(true);
        Server.await(() -> list.listAdapter != null && list.listAdapter.getCount() > 0);
        int rows = list.listAdapter.getCount();

        // a bill number reloads the first page in place of the old rows
        list.onResult("B001");
        Server.await(() -> !list.getIsRefresh());
        assertEquals(rows, list.listAdapter.getCount());
    }
}
