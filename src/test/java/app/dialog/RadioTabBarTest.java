/*
 * Tests RadioTabBar through its RadioGroup child. One test builds the buttons from an attribute
 * set that gives a label array and a default index. The other builds them in code from label and
 * value arrays. Each test registers a listener that appends index, label and value as one string
 * to the shared got list, so assertions compare strings such as "2本地本地".
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvitro.hiproj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The single-choice bar: items from label/value arrays, the default pick, and the checked listener. */
@RunWith(RobolectricTestRunner.class)
public class RadioTabBarTest {
    private final Activity activity = Widgets.activity();
    /**
     * Holds one concatenated string per listener call. JUnit creates a new instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> got = new ArrayList<>();

    @Test
    public void layoutLabelsWithDefaultAndATapReportsIndexLabelValue() {
        RadioTabBar bar = Widgets.host(activity, new RadioTabBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labels, "@array/array_news_tabs").addAttribute(R.attr.defaultIndex, "1").build()));
        RadioGroup group = bar.findViewById(R.id.radio_tab_group);
        assertEquals(3, group.getChildCount());
        // defaultIndex "1" checks the second of three buttons before any listener is set, so got
        // is still empty when the tap comes.
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        bar.setOnTabCheckedChangeListener((index, label, value) -> got.add(index + label + value));
        group.getChildAt(2).performClick();
        // Only labels were given, so each value equals its label and the label appears twice after
        // index 2.
        assertEquals(Arrays.asList("2本地本地"), got);
    }

    @Test
    public void codeItemsReportTheirValuesAndBadArraysAreRefused() throws Exception {
        RadioTabBar bar = Widgets.host(activity, new RadioTabBar(activity));
        bar.setOnTabCheckedChangeListener((index, label, value) -> got.add(index + label + value));
        // The listener was set on the line before, so the default pick at index 1 ("女", value "2")
        // reaches it.
        bar.setItemsWithDefault(new String[]{"男", "女"}, new String[]{"1", "2"}, 1);
        RadioGroup group = bar.findViewById(R.id.radio_tab_group);
        assertEquals("1女2", got.get(0)); // the default is reported (RadioGroup.check reports it twice)
        group.getChildAt(0).performClick();
        assertEquals("0男1", got.get(got.size() - 1));

        // Two labels with one value must throw; assertRefused accepts any Exception.
        assertRefused(() -> bar.setItems(new String[]{"a", "b"}, new String[]{"1"}));
        group.getChildAt(1).performClick(); // refused arrays leave the items as they were
        assertEquals("1女2", got.get(got.size() - 1));
        // One label, no values and a default index of 3 must also throw.
        assertRefused(() -> bar.setItemsWithDefault(new String[]{"a"}, null, 3));
        bar.setItems(null, null);
        assertEquals(0, group.getChildCount()); // no items: no old button is left to tap
    }

    /**
     * Like Runnable, but it may throw checked exceptions, so any setter call fits in a lambda.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Returns quietly when the call throws an Exception, and fails with AssertionError("accepted")
     * when the call returns normally. An Error thrown by the call is not caught and propagates.
     */
    private static void assertRefused(Call call) {
        try {
            call.run();
        } catch (Exception expected) {
            return;
        }
        throw new AssertionError("accepted");
    }
}
