/*
 * Checks that MainActivity puts an extra tab before the profile when MyApplication.showActivityTab
 * is on. The flag is static, so setUp turns it on and tearDown turns it off again, keeping other
 * tests on the default four tabs. The account is reset to a guest first. The fragment manager's
 * order is expected to match the tab order, so index 3 is the new tab and index 4 the profile.
 */
package app.profile.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainActivity;
import com.elvitro.hiproj.android.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "activity" tab MainActivity adds when MyApplication.showActivityTab is on: it only shows its empty view. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Before
    public void setUp() {
        Accounts.reset();
        Accounts.guest();
        // Set before the activity is built in the test.
        MyApplication.showActivityTab = true;
    }

    @After
    public void tearDown() {
        MyApplication.showActivityTab = false;
    }

    @Test
    public void mainShowsTheActivityTabBeforeTheProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_tabLayout)).getChildAt(0);
        // Five tabs with the flag on.
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        // The fragment is taken by manager index; the check only holds while manager order follows
        // tab order.
        Fragment shown = main.getSupportFragmentManager().getFragments().get(3);
        assertTrue(shown instanceof OrderListFragment);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.iv_empty_view).getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().get(4) instanceof ProfileFragment);
    }
}
