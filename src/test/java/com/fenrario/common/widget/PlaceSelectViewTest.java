/*
 * Hosts a PlaceSelectView with a selectionLevel attribute and loads the regions from the app's
 * asset before each test. The tests tap rows in its province, city and area lists and record every
 * listener call in got as an "info" or "names" line joined with |. In these paths a finished
 * choice adds an info line and then a names line, so got is read in pairs. The last test also adds
 * a RegionPickerItem on the same activity to check that the two region widgets keep separate
 * levels.
 */
package com.fenrario.common.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.entity.region.AreaInfo;
import com.fenrario.common.entity.region.CityInfo;
import com.fenrario.common.entity.region.ProvinceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.model.RegionManager;
import app.region.view.RegionPickerItem;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Province/city/area lists with the leading "全国" (level 1) and "全省" (level 2) entries. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSelectViewTest {
    /**
     * A new test instance per test means this record starts empty each time.
     */
    private final List<String> got = new ArrayList<>();
    private PlaceSelectView view;

    @Before
    public void setUp() {
        RegionManager.getInstance().loadRegionsFromAsset();
    }

    @Test
    public void levelOneCountryEntryAndWholeCityArea() {
        host("1");
        // At level 1, position 0 is the whole-country entry. It finishes the choice at once with a
        // null city and area and empty names.
        tap(R.id.rv_province, 0);
        assertEquals("info 全国|null|null", got.get(0));
        assertEquals("names ||", got.get(1));

        // The country entry takes position 0 at level 1, so the province that is position 3 at
        // level 2 sits at position 4 here.
        tap(R.id.rv_province, 4);
        tap(R.id.rv_city, 0);
        tap(R.id.rv_area, 0);
        assertEquals("info 广东省|广州市|全市", got.get(2));
        assertEquals("names 广东省|广州市|", got.get(3)); // "全市" is no area name
    }

    @Test
    public void levelTwoProvinceEntryForgetsTheAreaPickedBefore() {
        host("2");
        // At level 2, city position 0 is the whole-province entry, so city 1 is the first real
        // city; then area 3 fills all three names.
        tap(R.id.rv_province, 3);
        tap(R.id.rv_city, 1);
        tap(R.id.rv_area, 3);
        assertEquals("names 广东省|广州市|天河区", got.get(1));
        // Going back to the whole-province entry must drop the area picked before: null in info
        // and empty in names.
        tap(R.id.rv_city, 0);
        assertEquals("info 广东省|全省|null", got.get(2));
        assertEquals("names 广东省|全省|", got.get(3));
    }

    @Test
    public void anotherProvinceDropsTheAreaRowsShownBefore() {
        host("2");
        // After a city's areas are listed, province row 2 is clicked directly on its item view, so
        // the next assert sees the area list as it is right after the click.
        tap(R.id.rv_province, 3);
        tap(R.id.rv_city, 1);
        ((RecyclerView) view.findViewById(R.id.rv_province)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // No row of the old city's areas is left to tap, even before the next layout.
        assertNull(((RecyclerView) view.findViewById(R.id.rv_area)).findViewHolderForAdapterPosition(0));
    }

    @Test
    public void aThreeWheelPickerOnTheSameScreenKeepsEachItsOwnLevel() {
        // Both widgets share one activity. The picker's city wheel must start with a real city,
        // with no whole-province entry, while the list view on the same screen still shows that
        // entry at level 2.
        Activity a = Widgets.activity();
        RegionPickerItem item = new RegionPickerItem(a);
        host(a, "2");
        ((ViewGroup) view.getParent()).addView(item);

        item.showPicker();
        List<NumberPicker> wheels = Widgets.wheels(ShadowDialog.getLatestDialog());
        Widgets.turn(wheels.get(0), 3);
        assertEquals("广州市", wheels.get(1).getDisplayedValues()[0]);
        Widgets.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("广东省 广州市 越秀区", item.getContent());

        tap(R.id.rv_province, 3);
        tap(R.id.rv_city, 0);
        assertEquals("names 广东省|全省|", got.get(1));
    }

    /**
     * Each call hosts a new view on a fresh activity from Widgets.
     */
    private void host(String level) {
        host(Widgets.activity(), level);
    }

    private void host(Activity a, String level) {
        view = Widgets.host(a, new PlaceSelectView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.selectionLevel, level).build()));
        // Names are joined as given, so an empty name and a null read differently: "||" against
        // "null".
        view.setOnPlaceConditionSelectListener(new PlaceSelectView.PlaceConditionListener() {
            @Override
            public void onPlaceNamesChanged(String p, String c, String ar) {
                got.add("names " + p + "|" + c + "|" + ar);
            }

            @Override
            public void onPlaceInfoSelected(ProvinceInfo p, CityInfo c, AreaInfo ar) {
                got.add("info " + p + "|" + c + "|" + ar);
            }
        });
    }

    /**
     * Finds the list by id inside the hosted view and hands it, with the adapter position, to
     * Widgets.tapRow.
     */
    private void tap(int list, int position) {
        Widgets.tapRow((RecyclerView) view.findViewById(list), position);
    }
}
