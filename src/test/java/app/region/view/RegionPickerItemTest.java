/*
 * Loads the regions, hosts RegionPickerItem, and opens its three-wheel dialog by clicking the row
 * container. Turning a wheel refills the wheels after it, so each turn is checked by the first
 * value that the next wheel now shows. Confirming closes the dialog, writes the label into the row
 * and passes a RegionInfo to the region callback. A row built with item_clickable set to false
 * opens no dialog.
 */
package app.region.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.entity.region.RegionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.model.RegionManager;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The row with the three-wheel province/city/area picker. */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerItemTest {
    @Before
    public void setUp() {
        RegionManager.getInstance().loadRegionsFromAsset();
    }

    @Test
    public void wheelsGiveTheRowTextAndTheAreaCode() {
        Activity a = Widgets.activity();
        RegionPickerItem item = Widgets.host(a, new RegionPickerItem(a));
        List<RegionInfo> got = new ArrayList<>();
        item.setOnRegionCallback(got::add);

        item.findViewById(R.id.region_picker_item_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = Widgets.wheels(dialog);
        assertEquals("北京市", wheels.get(0).getDisplayedValues()[0]);
        // Province index 3 is 广东省, and its first city is 广州市.
        Widgets.turn(wheels.get(0), 3);
        assertEquals("广州市", wheels.get(1).getDisplayedValues()[0]);
        // Moving to city 1, 深圳市, refills the area wheel, which now starts at 罗湖区.
        Widgets.turn(wheels.get(1), 1);
        assertEquals("罗湖区", wheels.get(2).getDisplayedValues()[0]);
        // Area index 2 is 南山区, which gives code 440305 on confirm.
        Widgets.turn(wheels.get(2), 2);
        Widgets.click(dialog, "确定");

        assertFalse(dialog.isShowing());
        assertEquals("广东省 深圳市 南山区", item.getContent());
        assertEquals("深圳市", got.get(0).city);
        assertEquals("南山区", got.get(0).county);
        assertEquals("440305", got.get(0).code);
    }

    @Test
    public void aRowThatIsNotClickableOpensNoPicker() {
        Activity a = Widgets.activity();
        RegionPickerItem item = Widgets.host(a, new RegionPickerItem(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_clickable, "false").build()));
        // Keeps whatever dialog was latest before the click, possibly null. The same object after
        // the click means no new dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.region_picker_item_container).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
