/*
 * Loads the region table, opens RegionPickerDialog and taps one row in each of its province, city
 * and area lists. The dialog closes on the area tap and hands a single RegionInfo to its listener.
 * The same dialog is shown twice, to check that a second pick starts over and leaves the first
 * result untouched.
 */
package app.region.dialog;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.entity.region.RegionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.RegionManager;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The bottom region sheet: a province/city/area pick comes back as one RegionInfo. */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerDialogTest {
    @Before
    public void setUp() {
        // The picker reads its regions from the RegionManager singleton, so they are loaded before
        // each test.
        RegionManager.getInstance().loadRegionsFromAsset();
    }

    @Test
    public void pickGivesLabelAndCodeAndAReusedDialogKeepsNothingOfTheLastPick() {
        Activity a = Widgets.activity();
        RegionPickerDialog dialog = new RegionPickerDialog(a);
        List<RegionInfo> got = new ArrayList<>();
        dialog.setListener(got::add);

        dialog.show();
        pick(dialog, 3, 0, 2);
        assertFalse(dialog.isShowing());
        RegionInfo r = got.get(0);
        assertEquals("广东省 广州市 天河区", r.label);
        assertEquals("广州市", r.city);
        assertEquals("天河区", r.county);
        assertEquals("440106", r.code);
        // For a pick that goes down to an area, code and parentcode both hold the area's code.
        assertEquals("440106", r.parentcode);

        // Dongguan has no areas: the blank area gives the city's code and no county
        dialog.show();
        pick(dialog, 3, 2, 0);
        RegionInfo r2 = got.get(1);
        assertEquals("广东省 东莞市", r2.label);
        assertEquals("441900", r2.code);
        assertEquals("", r2.county);
        // The first RegionInfo still has its county after the second pick, so the second pick did
        // not overwrite the object given for the first.
        assertEquals("天河区", r.county);
    }

    /**
     * Taps rows by index in the order the sheet needs them, because each tap fills the next list.
     * The city and area indices therefore refer to lists built from the earlier taps: 3, 0, 2
     * gives 广东省, 广州市, 天河区.
     */
    static void pick(RegionPickerDialog dialog, int province, int city, int area) {
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_province), province);
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_city), city);
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_area), area);
    }
}
