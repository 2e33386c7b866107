/*
 * Drives the update flow through an UpdateListener that logs each callback name into calls, so
 * each test asserts the exact sequence of callbacks. show() starts a DriverCheckUpdate on a fresh
 * activity with a prepared UpdateResultInfo and returns the newest dialog as an UpdateDialog; the
 * tests then click its refuse or confirm view. The last test goes through ManualCheckUpdate
 * instead, letting the app read version info from the stub server and waiting for the dialog to
 * appear.
 */
package com.fenrario.common.update;

import android.app.Activity;
import android.widget.TextView;

import com.elvitro.hiproj.android.update.DriverCheckUpdate;
import com.elvitro.hiproj.android.update.ManualCheckUpdate;
import com.elvitro.hiproj.android.R;
import com.fenrario.common.entity.UpdateResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.update.UpdateDialog;
import app.update.UpdateListener;
import testsupport.Boot;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseUpdateStrategyTest {
    /**
     * JUnit builds a new test instance for each test method, so this log starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * updating is left out of the log, so the assertions see only the outcome callbacks.
     */
    private final UpdateListener listener = new UpdateListener() {
        public void updating(String msg) { }
        public void updateFailed() { calls.add("updateFailed"); }
        public void updateFinish() { calls.add("updateFinish"); }
        public void checkFailed() { calls.add("checkFailed"); }
        public void withoutUpdate() { calls.add("withoutUpdate"); }
        public void exitUpdate() { calls.add("exitUpdate"); }
    };

    /**
     * getLatestDialog returns the last dialog shown, so this expects startUpdate to show its
     * dialog before returning.
     */
    private UpdateDialog show(UpdateResultInfo info) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DriverCheckUpdate().startUpdate(activity, info, listener);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedForcedUpdateExits() {
        UpdateResultInfo info = new UpdateResultInfo();
        info.updateContent = "必须升级";
        // Only the refuse path is clicked in this test, so this address is never downloaded.
        info.downloadUrl = "http://127.0.0.1:1/app.apk";
        info.isForceUpdate = true;
        // For a forced update the refuse view is worded as quitting, and clicking it must report
        // exitUpdate and nothing else.
        TextView refuse = show(info).findViewById(R.id.tv_update_cancel);
        assertEquals("暂不升级，退出使用", refuse.getText().toString());
        refuse.performClick();
        assertEquals(Arrays.asList("exitUpdate"), calls);
    }

    @Test
    public void updateWithoutADownloadAddressFailsAtOnce() {
        UpdateResultInfo info = new UpdateResultInfo();
        // An empty download address must make the confirm click report updateFailed at once, with
        // no other callback.
        info.downloadUrl = "";
        show(info).findViewById(R.id.btn_update_confirm).performClick();
        assertEquals(Arrays.asList("updateFailed"), calls);
    }

    @Test
    public void manualCheckBelowTheMinimumVersionCannotBeDeclined() {
        // the app is 1.0.0; the server asks for at least 1.1.0
        Boot.serverWith("appVersion", "{\"latestVersion\": \"1.2.0\", \"minVersion\": \"1.1.0\", "
                + "\"description\": \"必须升级\", \"url\": \"picture/app-release.apk\"}");
        // The check reads the appVersion answer set above and runs asynchronously, so the test
        // waits for the dialog before clicking refuse. Since 1.0.0 is below the 1.1.0 minimum,
        // refusing must exit.
        new ManualCheckUpdate().checkUpdate(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        ((UpdateDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_update_cancel).performClick();
        assertEquals(Arrays.asList("exitUpdate"), calls);
    }
}
