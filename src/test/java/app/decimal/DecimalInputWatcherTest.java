package app.decimal;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;

/** Typed amounts keep at most two decimals; a lone dot is cleared; the listener hears the kept value. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputWatcherTest {
    private final Activity activity = Widgets.activity();

    @Test
    public void typingPastTwoDecimalsIsUndoneAndTheListenerHearsTheKeptValue() {
        EditText amount = new EditText(activity);
        List<String> heard = new ArrayList<>();
        amount.addTextChangedListener(new DecimalInputWatcher(amount, heard::add));
        for (String key : new String[]{"1", "2", ".", "5", "0", "9"}) {
            amount.append(key);
        }
        assertEquals("12.50", amount.getText().toString());
        assertEquals("12.50", heard.get(heard.size() - 1));

        amount.setText(".");
        assertEquals("", amount.getText().toString());
        amount.setText(".505");
        assertEquals(".505", amount.getText().toString()); // a leading dot is left as typed
    }
}
