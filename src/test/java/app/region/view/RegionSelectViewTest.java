/*
 * Hosts RegionSelectView with its arrow shown, types into its search box, and checks both the
 * result list it fills and the RegionInfo it reports on a tap. Matching works on pinyin letters
 * and on Chinese text. The arrow opens RegionPickerDialog, and that pick fills the box and goes to
 * a separate select listener.
 */
package app.region.view;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.entity.region.RegionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.model.RegionManager;
import app.region.dialog.RegionPickerDialog;
import testsupport.Server;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;

/** The search box over the regions, its result list, and the arrow to the region sheet. */
@RunWith(RobolectricTestRunner.class)
public class RegionSelectViewTest {
    private Activity activity;
    private RegionSelectView view;
    private EditText input;
    private RecyclerView results;

    @Before
    public void setUp() {
        RegionManager.getInstance().loadRegionsFromAsset();
        activity = Widgets.activity();
        view = Widgets.host(activity, new RegionSelectView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showArrow, "true").build()));
        input = view.findViewById(R.id.select_input_content);
        results = view.findViewById(R.id.region_recycler_view);
        // The view's allRegions list is filled after it is built, so setUp waits until that list
        // is non-empty before any test types. The private field is read by name, which ties this
        // line to the view's field name.
        Server.await(() -> !((List<?>) ReflectionHelpers.getField(view, "allRegions")).isEmpty());
    }

    @Test
    public void lettersFindTheRegionAndATapReportsIt() {
        List<RegionInfo> got = new ArrayList<>();
        view.setOnCitySearchListener(got::add);
        // The mixed-case pinyin TianHe matches exactly one region, 天河区.
        input.setText("TianHe");
        assertEquals(1, results.getAdapter().getItemCount());
        Widgets.tapRow(results, 0);

        assertEquals("440106", got.get(0).code);
        assertEquals("广东省 广州市 天河区", view.getContent());
        // Tapping a result writes its label into the box and empties the result list.
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void chineseTextMatchesAndClearingEmptiesTheList() {
        input.setText("广州");
        assertEquals(4, results.getAdapter().getItemCount()); // the city and its three areas
        input.setText("xyz");
        assertEquals(0, results.getAdapter().getItemCount());
        input.setText("shenzhen");
        // Clearing the box after a query that had matches empties the list again instead of
        // listing everything.
        input.setText("");
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void arrowOpensTheRegionSheetAndItsPickFillsTheBox() {
        List<RegionInfo> got = new ArrayList<>();
        view.setOnCitySearchSelectListener(got::add);
        view.findViewById(R.id.select_input_arrow).performClick();
        // The sheet is taken as the latest dialog and cast to RegionPickerDialog, so the arrow
        // must open that class.
        RegionPickerDialog dialog = (RegionPickerDialog) ShadowDialog.getLatestDialog();
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_province), 2);
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_city), 1);
        // Province 2, city 1 and area 1 pick 浙江省, 宁波市 and 鄞州区, which gives code 330212.
        Widgets.tapRow((RecyclerView) dialog.findViewById(R.id.rv_area), 1);
        assertEquals("330212", got.get(0).code);
        assertEquals("浙江省 宁波市 鄞州区", view.getContent());
    }
}
