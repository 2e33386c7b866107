package com.fenrario.common.update;

import android.app.Activity;
import android.widget.TextView;

import com.elvitro.hiproj.android.update.DriverCheckUpdate;
import com.fenrario.common.base.AppResources;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseUpdateStrategyTest {
    private final List<String> calls = new ArrayList<>();

    private UpdateDialog show(UpdateResultInfo info) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DriverCheckUpdate().startUpdate(activity, info, new UpdateListener() {
            public void updating(String msg) { }
            public void updateFailed() { calls.add("updateFailed"); }
            public void updateFinish() { calls.add("updateFinish"); }
            public void checkFailed() { calls.add("checkFailed"); }
            public void withoutUpdate() { calls.add("withoutUpdate"); }
            public void exitUpdate() { calls.add("exitUpdate"); }
        });
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedForcedUpdateExits() {
        UpdateResultInfo info = new UpdateResultInfo();
        info.updateContent = "必须升级";
        info.downloadUrl = "http://127.0.0.1:1/app.apk";
        info.isForceUpdate = true;
        TextView refuse = show(info).findViewById(AppResources.Id.tv_update_cancel);
        assertEquals("暂不升级，退出使用", refuse.getText().toString());
        refuse.performClick();
        assertEquals(Arrays.asList("exitUpdate"), calls);
    }

    @Test
    public void updateWithoutADownloadAddressFailsAtOnce() {
        UpdateResultInfo info = new UpdateResultInfo();
        info.downloadUrl = "";
        show(info).findViewById(AppResources.Id.btn_update_confirm).performClick();
        assertEquals(Arrays.asList("updateFailed"), calls);
    }
}
