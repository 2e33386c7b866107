/*
 * Hosts BlankFragment through NewsUi and checks that the fragment's root view is a
 * ConstraintLayout, the only thing asserted about it.
 */
package app.order.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.NewsUi;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlankFragmentTest {

    @Test
    public void hostedPageShowsTheFindGoodsLayout() {
        BlankFragment page = NewsUi.host(BlankFragment.newInstance());
        assertTrue(page.getView() instanceof ConstraintLayout);
    }
}
