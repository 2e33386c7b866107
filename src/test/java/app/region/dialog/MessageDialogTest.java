/*
 * Drives MessageDialog built through its Builder inside a Robolectric activity, and reads the
 * dialog's title, message, input and button views directly to check what the builder set. The
 * first test shows a non-cancelable message dialog: its positive listener runs without closing it,
 * a back press is ignored, and its negative button closes it. The second shows an input dialog
 * whose content listener sees every edit as typed, while getInputText gives the text trimmed. Both
 * tests record each listener call in the shared got list, so the order of its entries is also the
 * order of the callbacks.
 */
package app.region.dialog;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The built message dialog (CommonDialog layout): message or input, positive stays open, negative closes. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * got list.
     */
    private final Activity activity = Widgets.activity();
    private final List<String> got = new ArrayList<>();

    @Test
    public void messageDialogShowsItsTextsAndOnlyNegativeCloses() {
        MessageDialog dialog = new MessageDialog.Builder(activity).setTitle("提示").setContent("确定退出？")
                .setPositiveText("重试").setPositiveListener(d -> got.add("positive"))
                .setNegativeText("稍后").setNegativeListener(d -> got.add("negative"))
                .setCancelable(false).show();
        assertEquals("提示", dialog.titleView.getText().toString());
        assertEquals("确定退出？", dialog.messageView.getText().toString());
        assertNull(dialog.inputView);
        assertEquals("重试", dialog.positiveButton.getText().toString());
        assertEquals("稍后", dialog.negativeButton.getText().toString());
        dialog.positiveButton.performClick();
        dialog.onBackPressed();
        // With setCancelable(false) the back press leaves the dialog up, and the positive listener
        // only records a call without dismissing, so the dialog is still showing here.
        assertTrue(dialog.isShowing());
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("positive", "negative"), got);
    }

    @Test
    public void inputDialogReportsEditsAndGivesTrimmedInput() {
        MessageDialog dialog = new MessageDialog.Builder(activity).setTitle("备注")
                .setContentAndListener("原文", (d, text) -> got.add(text.toString()))
                .setPositiveText("保存").setPositiveListener(d -> {
                    got.add("save " + d.getInputText());
                    d.dismiss();
                }).show();
        // Content given through setContentAndListener lands in inputView instead of messageView.
        assertEquals("原文", dialog.inputView.getText().toString());
        // No negative text or listener was set, so the negative button is hidden with GONE.
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        dialog.inputView.setText(" 新备注 ");
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        // The edit listener got the raw text with its spaces, while getInputText gave it trimmed;
        // the dialog closed only because the listener called dismiss itself.
        assertEquals(Arrays.asList(" 新备注 ", "save 新备注"), got);
    }
}
