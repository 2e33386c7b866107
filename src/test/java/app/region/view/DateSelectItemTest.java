/*
 * Hosts DateSelectItem rows and opens their picker dialog by clicking the row container. It then
 * reads the dialog's NumberPicker wheels, turns them, and presses 确定 or 取消. A plain row shows
 * three date wheels, starting on today when it has no content and on its content once content is
 * set. A row with dateType 1 and fullTime true shows six wheels. Each pick comes back both through
 * the select listener and in the row's content text, written in the row's pattern.
 */
package app.region.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The date row: a tap opens the picker on the row's date and the pick comes back in the row's pattern. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectItemTest {
    private final Activity activity = Widgets.activity();
    private final List<String> got = new ArrayList<>();

    @Test
    public void dateRowOpensOnTodayOrItsContentAndReportsThePick() {
        DateSelectItem row = Widgets.host(activity, new DateSelectItem(activity));
        row.setOnSelectDateListener(got::add);
        List<NumberPicker> wheels = open(row);
        assertEquals(3, wheels.size());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), wheels.get(0).getValue());
        // Cancelling closes the first picker, so the next open call gets a new latest dialog, and
        // no pick is reported.
        Widgets.click(ShadowDialog.getLatestDialog(), "取消");

        row.setContent("2021-03-15");
        wheels = open(row);
        assertEquals(2021, wheels.get(0).getValue());
        // Turning the month wheel to 5 while keeping the year and day gives 2021-05-15.
        Widgets.turn(wheels.get(1), 5);
        Widgets.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("2021-05-15", got.get(0));
        assertEquals("2021-05-15", ((TextView) row.findViewById(R.id.date_item_content)).getText().toString());
    }

    @Test
    public void dateTimeRowKeepsTheTimeOfItsContent() {
        DateSelectItem row = Widgets.host(activity, new DateSelectItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dateType, "1").addAttribute(R.attr.fullTime, "true").build()));
        String now = ((TextView) row.findViewById(R.id.date_item_content)).getText().toString();
        // With no content set, the row shows the current time in the yyyy-MM-dd HH:mm:ss form; if
        // the match fails, the message argument prints the text.
        assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        row.setContent("2020-02-03 04:05:06");
        row.setOnSelectDateListener(got::add);
        List<NumberPicker> wheels = open(row);
        assertEquals(6, wheels.size());
        // The fourth wheel is the hour, read from the 04 in the content. Confirming with no wheel
        // turned gives back the same time, down to the second.
        assertEquals(4, wheels.get(3).getValue());
        Widgets.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("2020-02-03 04:05:06", got.get(0));
    }

    /**
     * Takes the latest dialog Robolectric recorded, which is the picker the click just opened.
     */
    private static List<NumberPicker> open(DateSelectItem row) {
        row.findViewById(R.id.date_item_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Widgets.wheels(dialog);
    }
}
