/*
 * Builds EditTextItem rows from attribute sets and checks what each row's EditText does with text
 * set on it. The inputType attribute picks the behaviour. Types 1, 2 and 3 give the number,
 * text-password and decimal-number input classes. Types 5 and 6 are money with two or three
 * decimals, and type 7 is phone. The maxLength, upperCase, titleWidth and itemEnable attributes
 * change the limits and the look. Text set on the EditText passes through the row's filters and
 * watcher at once, so each assertion reads the result of the line just before it.
 */
package app.region.view;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.elvitro.hiproj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The titled input row: its input types, upper-case and money limits, and what it reports. */
@RunWith(RobolectricTestRunner.class)
public class EditTextItemTest {
    private final Activity activity = Widgets.activity();

    @Test
    public void upperCaseRowShowsAndGivesCapitalsTrimmedAndReportsEachEdit() {
        EditTextItem row = row("0", R.attr.upperCase, "true");
        List<String> got = new ArrayList<>();
        row.setOnInputItemListener(got::add);
        EditText edit = row.getEditTextView();
        edit.setText(" ab1 ");
        // getContent gives the text upper-cased and trimmed, while the EditText keeps what was
        // typed.
        assertEquals("AB1", row.getContent());
        // Upper case is applied through the transformation method, so only the display changes: it
        // shows capitals but keeps the spaces.
        assertEquals(" AB1 ", edit.getTransformationMethod().getTransformation(edit.getText(), edit).toString());
        edit.setText("");
        // The input listener gets each edit as typed, lower-case and untrimmed, and it also fires
        // for the empty text.
        assertEquals(" ab1 ", got.get(0));
        assertEquals("", got.get(1));
    }

    @Test
    public void moneyTypesKeepTwoOrThreeDecimalsAndEightCharacters() {
        EditText two = row("5", R.attr.maxLength, "20").getEditTextView();
        two.setText("1.234");
        // The third decimal is cut off, and a toast says at most two decimals are allowed.
        assertEquals("1.23", two.getText().toString());
        assertEquals("最多输入两位小数", ShadowToast.getTextOfLatestToast());
        two.setText("123456789");
        // Money rows stop at eight characters even though maxLength is 20, so 123456789 loses its
        // last digit.
        assertEquals("12345678", two.getText().toString());
        two.setText(".");
        // A lone decimal point is removed, which leaves the text empty.
        assertEquals("", two.getText().toString());

        EditText three = row("6", R.attr.maxLength, "20").getEditTextView();
        three.setText("1.2345");
        assertEquals("1.234", three.getText().toString());
        assertEquals("最多输入三位小数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberPasswordAndPhoneTypes() {
        assertEquals(InputType.TYPE_CLASS_NUMBER, row("1", R.attr.showTip, "true").getEditTextView().getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                row("2", R.attr.showTip, "true").getEditTextView().getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                row("3", R.attr.showTip, "true").getEditTextView().getInputType());
        EditText phone = row("7", R.attr.maxLength, "500").getEditTextView();
        // Phone rows keep only 11 characters even though maxLength allows 500: the 15-digit text
        // becomes its first 11 digits.
        phone.setText("138001380001234");
        assertEquals("13800138000", phone.getText().toString());
        EditText text = row("0", R.attr.maxLength, "4").getEditTextView();
        text.setText("abcdef");
        // For type 0 the maxLength attribute applies, so six letters are cut to four.
        assertEquals("abcd", text.getText().toString());
    }

    @Test
    public void titleWidthSizesTheTitleAloneAndADisabledRowTakesNoInput() {
        EditTextItem row = Widgets.host(activity, new EditTextItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleWidth, "120px").addAttribute(R.attr.itemEnable, "false").build()));
        assertEquals(120, row.findViewById(R.id.edit_item_title).getLayoutParams().width);
        // titleWidth sets the width of the title view only, not of the tip view.
        assertNotEquals(120, row.findViewById(R.id.edit_item_tip).getLayoutParams().width);
        assertEquals(false, row.getEditTextView().isEnabled());
    }

    /**
     * Builds a row from the given inputType plus one more attribute, and hosts it in the activity
     * so it is laid out like a real view.
     */
    private EditTextItem row(String inputType, int attr, String value) {
        return Widgets.host(activity, new EditTextItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputType, inputType).addAttribute(attr, value).build()));
    }
}
