package app.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The submit button follows the fields' minimum lengths and the agreement box; the counter follows the text. */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {
    private final Activity activity = Widgets.activity();
    private final EditText phone = new EditText(activity);
    private final EditText code = new EditText(activity);
    private final Button submit = new Button(activity);

    @Test
    public void buttonNeedsEveryMinimumAndTheCheckedBox() {
        CheckBox agree = new CheckBox(activity);
        TextView counter = new TextView(activity);
        new FormValidator.Builder().addFieldWithMinLength(phone, 11).addField(code)
                .setCheckBox(agree).setView(submit).setCounterView(counter, 11).build();
        code.setText("1234");
        phone.setText("1380013800");
        assertFalse(submit.isEnabled());
        assertEquals("10/11", counter.getText().toString());
        phone.setText("13800138000");
        assertEquals("11/11", counter.getText().toString());
        assertEquals("输入字符达到了最大限制", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());
        agree.setChecked(true);
        assertTrue(submit.isEnabled() && submit.isSelected());
        code.setText("   ");
        assertFalse(submit.isEnabled() || submit.isSelected());
        code.setText("8");
        assertTrue(submit.isEnabled());
        agree.setChecked(false);
        assertFalse(submit.isEnabled());
    }

    @Test
    public void withoutABoxTheFieldsAloneDecide() {
        new FormValidator.Builder().addFieldWithMinLength(phone, 11).addFieldWithMinLength(code, 4)
                .setView(submit).build();
        phone.setText("13800138000");
        code.setText("123");
        assertFalse(submit.isEnabled());
        code.setText("1234");
        assertTrue(submit.isEnabled() && submit.isClickable());
    }
}
