/*
 * Hosts SelectInputItemView rows built from attribute sets. It checks how the arrow click, text
 * edits, upperCase, titleLength, a money input type and setItemEnable show in listener calls and
 * in the row's views.
 */
package com.fenrario.common.widget.itemView;

import android.app.Activity;
import android.widget.EditText;

import com.elvitro.hiproj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The input row with a pick arrow: the arrow reports a select, edits report the text. */
@RunWith(RobolectricTestRunner.class)
public class SelectInputItemViewTest {
    private final Activity activity = Widgets.activity();

    @Test
    public void arrowReportsASelectAndEditsReportTheText() {
        SelectInputItemView row = Widgets.host(activity, new SelectInputItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.upperCase, "true").addAttribute(R.attr.titleLength, "150px").build()));
        List<String> got = new ArrayList<>();
        row.setOnSelectItemListener(() -> got.add("select"));
        // got keeps calls in order: the arrow click comes first as "select", then the edited text.
        row.setOnInputItemListener(got::add);
        row.findViewById(R.id.select_input_arrow).performClick();
        row.getEditTextView().setText(" x9 ");
        assertEquals("select", got.get(0));
        assertEquals(" x9 ", got.get(1));
        // The listener gets the text as typed, " x9 ", while getContent returns it trimmed and
        // upper-cased as "X9" because upperCase is set.
        assertEquals("X9", row.getContent());
        // titleLength, 150px, sets only the title's width; the tip keeps a width of its own.
        assertEquals(150, row.findViewById(R.id.select_input_title).getLayoutParams().width);
        assertNotEquals(150, row.findViewById(R.id.select_input_tip).getLayoutParams().width);
    }

    @Test
    public void moneyTypeCapsDecimalsAndADisabledRowHidesTheArrow() {
        SelectInputItemView row = Widgets.host(activity, new SelectInputItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputType, "6").build()));
        EditText edit = row.getEditTextView();
        // With this inputType the field keeps at most three decimals, so 2.71828 is cut to 2.718.
        edit.setText("2.71828");
        assertEquals("2.718", edit.getText().toString());

        // Disabling the row must disable its edit text and hide the arrow.
        row.setItemEnable(false);
        assertEquals(false, edit.isEnabled());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.select_input_arrow).getVisibility());
    }
}
