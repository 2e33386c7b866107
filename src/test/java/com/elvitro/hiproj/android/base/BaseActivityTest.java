/*
 * Builds a bare BaseActivity subclass under Robolectric to check the base class's startup paths:
 * grey rendering for the monochrome theme, EventBus and screen-manager registration on a normal
 * start, the jump to MainActivity when the app status is 0, and the confirm dialog on back. The
 * app status, MyApplication.themeMode and the started-intent record are static, so setUp resets
 * all three before each test.
 */
package com.elvitro.hiproj.android.base;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitro.hiproj.android.activity.MainActivity;
import com.elvitro.hiproj.android.application.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppActivityManager;
import app.status.AppStatusManager;
import testsupport.NewsUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that asks before it closes. */
    public static class Screen extends BaseActivity {
        @Override
        public boolean isShowFinishTipDialog() {
            return true;
        }

        @Override
        public String getTipMessage() {
            return "内容未保存";
        }
    }

    @Before
    public void setUp() {
        // Status 2 is the normal-start path; restoredScreenOpensTheHomeScreen lowers it to 0 to
        // take the restore path.
        AppStatusManager.getInstance().setStatus(2);
        MyApplication.themeMode = "";
        NewsUi.clearStarted();
    }

    /**
     * Builds a fresh screen on each call, so the themeMode set just before is the one read at
     * creation.
     */
    private static int layerType() {
        return Robolectric.buildActivity(Screen.class).setup().get().getWindow().getDecorView().getLayerType();
    }

    @Test
    public void greyModeOnlyForMonochrome() {
        MyApplication.themeMode = "monochrome";
        // Only "monochrome" gives the decor view a hardware layer; any other mode, such as "red",
        // leaves it with none.
        assertEquals(View.LAYER_TYPE_HARDWARE, layerType());
        MyApplication.themeMode = "red";
        assertEquals(View.LAYER_TYPE_NONE, layerType());
    }

    @Test
    public void normalStartRegistersTheScreenUntilItIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(screen));
        assertNull(NewsUi.nextStarted());
        // exitApp (used when the agreement is refused) finishes every registered screen.
        AppActivityManager.getInstance().exitApp();
        assertTrue(screen.isFinishing());
        controller.destroy();
        // Destroy must unregister, or EventBus would keep delivering events to a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(screen));
        AppActivityManager.getInstance().exitApp();
    }

    @Test
    public void restoredScreenOpensTheHomeScreen() {
        AppStatusManager.getInstance().setStatus(0);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // On the restore path the screen skips EventBus registration and starts MainActivity with
        // KEY_HOME_ACTION 4 instead.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        Intent home = NewsUi.nextStarted();
        assertEquals(MainActivity.class.getName(), NewsUi.target(home));
        assertEquals(4, home.getIntExtra("KEY_HOME_ACTION", 0));
        controller.destroy();
    }

    @Test
    public void backAsksBeforeClosing() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog text is getTipMessage with the fixed question appended after a full-width
        // comma.
        assertEquals("内容未保存，确定要退出吗？", dialog.getContentView().getText().toString());
        assertFalse(screen.isFinishing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }
}
