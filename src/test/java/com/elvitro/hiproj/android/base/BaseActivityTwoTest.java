/*
 * Resumes a do-nothing BaseActivityTwo with given clipboard text and checks the resulting tip
 * dialog: text starting with the bracketed marker becomes order number, consignor and content
 * lines, and text without it shows nothing.
 */
package com.elvitro.hiproj.android.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.status.AppStatusManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** On resume a screen reads a shared order from the clipboard and shows it in a tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTwoTest {

    /**
     * Every hook is empty or null, so creating the screen runs only the base class's own work,
     * including the clipboard check on resume.
     */
    public static class Screen extends BaseActivityTwo<BaseView, BasePresenter<BaseView>> {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initViewBinding() {
        }

        @Override
        public void init() {
        }

        @Override
        public BaseView createView() {
            return null;
        }

        @Override
        public BasePresenter<BaseView> createPresenter() {
            return null;
        }

        @Override
        public BaseFragment2 createFragment() {
            return null;
        }
    }

    @Before
    public void setUp() {
        AppStatusManager.getInstance().setStatus(2);
    }

    private static void resumeWithClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
        // setup runs create, start and resume, and resume is where the clipboard is read.
        Robolectric.buildActivity(Screen.class).setup();
        // Idling runs posted main-thread work, so any dialog exists before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharedOrderOnTheClipboardShowsItsNumberConsignorAndContent() {
        // After the marker and "&&" come the order-number part and then the consignor and content
        // inside the nested corner brackets; the dialog puts each on its own labelled line.
        resumeWithClipboard("【星达运】货单&&T1JELTc3OA==「「「张三」」运煤十吨」」");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("货单号：ORD-778\n发货人：张三\n内容：运煤十吨", dialog.getContentView().getText().toString());
    }

    @Test
    public void clipboardTextWithoutTheMarkerShowsNoDialog() {
        // The same text with only the leading marker removed, so the marker alone decides whether
        // a dialog appears.
        resumeWithClipboard("货单&&T1JELTc3OA==「「「张三」」运煤十吨」」");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
