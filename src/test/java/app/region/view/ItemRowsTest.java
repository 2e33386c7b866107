/*
 * Hosts each display row from an attribute set, the way a layout would declare it, and reads the
 * texts, icons and visibilities that its views show. SettingItemView also gets a count badge
 * placed beside its left icon. SpinnerItem opens a popup list, which the test takes from the
 * spinner view by reflection; the row reports a pick to its listener and then updates its shown
 * text. Reference attributes such as @string/already_follow resolve to their text 已关注.
 */
package app.region.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.widget.spinner.PullSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The read-only rows a layout declares: settings row with its badge, form row, icon row, spinner row. */
@RunWith(RobolectricTestRunner.class)
public class ItemRowsTest {
    private final Activity activity = Widgets.activity();

    @Test
    public void settingRowShowsItsAttrsAndACountBadgeOnTheLeftIcon() {
        SettingItemView row = Widgets.host(activity, new SettingItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "消息").addAttribute(R.attr.content, "@string/already_follow")
                .addAttribute(R.attr.left_icon, "@drawable/ic_comment").addAttribute(R.attr.show_left_icon, "true")
                .addAttribute(R.attr.show_arrow, "false").build()));
        assertEquals("消息", text(row, R.id.setting_item_title));
        assertEquals("已关注", text(row, R.id.setting_item_content)); // content is a reference attr
        assertEquals(View.INVISIBLE, row.findViewById(R.id.setting_item_arrow).getVisibility()); // keeps its space

        row.setBadgeNumber(5);
        View icon = row.findViewById(R.id.setting_item_left_icon);
        // The badge is found as the second child of the icon's parent, so it must sit beside the
        // icon in the same container.
        QBadgeView badge = (QBadgeView) ((android.view.ViewGroup) icon.getParent()).getChildAt(1);
        assertEquals("5", badge.getText().toString());
        // A count of 5 shows the badge with that number as its text.
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void formRowShowsTitleContentIconAndNoArrow() {
        FormItemView row = Widgets.host(activity, new FormItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "姓名").addAttribute(R.attr.content, "@string/already_follow")
                .addAttribute(R.attr.subContent, "已认证").addAttribute(R.attr.showArrow, "false")
                .addAttribute(R.attr.leftIcon, "@drawable/ic_comment").addAttribute(R.attr.showLeftIcon, "true").build()));
        assertEquals("姓名", text(row, R.id.form_item_title));
        assertEquals("已关注", row.getContent());
        assertEquals("已认证", text(row, R.id.form_item_sub_content));
        // The settings row hides its arrow with INVISIBLE, but the form row hides its arrow with
        // GONE, so the arrow's space is freed.
        assertEquals(View.GONE, row.findViewById(R.id.form_item_arrow).getVisibility());
        View icon = row.findViewById(R.id.form_item_left_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon drawable is set as the view's background, so a non-null background shows the
        // attribute took effect.
        assertNotNull(icon.getBackground());
    }

    @Test
    public void iconRowShowsTheIconFromItsAttrAndGivesTrimmedContent() {
        IconItem row = Widgets.host(activity, new IconItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/ic_post").build()));
        row.setContent(" 已上传 ");
        View icon = row.findViewById(R.id.icon_item_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getBackground());
        // getContent trims the text that was set with setContent.
        assertEquals("已上传", row.getContent());
    }

    @Test
    public void spinnerRowListsTheOtherItemsAndReportsThePick() {
        SpinnerItem row = Widgets.host(activity, new SpinnerItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.items, "@array/array_news_tabs").build()));
        // Before any pick, the first entry of the array is the selected item.
        assertEquals("推荐", row.getSelectedItem());
        List<Object> got = new ArrayList<>();
        row.setOnSpinnerListener((view, position, id, item) -> got.add(position + " " + item));

        ListView list = open(row);
        // The popup lists every entry except the selected one, so with 推荐 left out two rows
        // remain: 热点 and 本地.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        // Clicking list row 1 picks 本地, but the listener gets 2, which is the item's index in the
        // full array and not its row in the popup.
        assertEquals(Arrays.asList((Object) "2 本地"), got);
        assertEquals("本地", row.getSelectedItem());
        assertEquals("本地", text(row, R.id.spinner_item_spinner));

        list = open(row);
        // Now that 本地 is selected, the list holds 推荐 and 热点, so row 1 is 热点.
        assertEquals("热点", list.getAdapter().getItem(1));
        // selectItem sets the shown item by its text, without going through the popup.
        row.selectItem("推荐");
        assertEquals("推荐", text(row, R.id.spinner_item_spinner));
    }

    /**
     * Reads the spinner's popupWindow field by name, so that name has to match the field in the
     * spinner class.
     */
    private static ListView open(SpinnerItem row) {
        View spinner = row.findViewById(R.id.spinner_item_spinner);
        spinner.performClick();
        PopupWindow popup = ReflectionHelpers.getField(spinner, "popupWindow");
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
