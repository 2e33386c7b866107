/*
 * Drives MyApplication.onCreate directly and checks what it sets up: one device id kept across
 * starts, an API client aimed at ApiUrls.primaryBaseUrl, and the classic header and footer for
 * every SmartRefreshLayout.
 */
package com.elvitro.hiproj.android.application;

import android.app.Activity;
import android.os.Looper;

import com.fenrario.common.CommonResponse;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.ApiUrls;
import app.network.api.EndpointRequester;
import app.prefs.UserPrefs;
import testsupport.Boot;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startKeepsOneDeviceIdAndPointsTheClientAtTheBaseUrl() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Boot.clearDevicePrefs();
        String serverUrl = Server.start().getBaseUrl();
        // Port 1 on localhost has nothing listening, so a themes answer only arrives if onCreate
        // replaces this address with primaryBaseUrl, the running stub server.
        Server.pointAt("http://127.0.0.1:1/");
        ApiUrls.primaryBaseUrl = serverUrl;

        app.onCreate();
        String id = UserPrefs.getInstance().getUserDeviceId();
        assertFalse(id.isEmpty());
        // A second start must reuse the stored id rather than make a new one.
        app.onCreate();
        assertEquals(id, UserPrefs.getInstance().getUserDeviceId());

        AtomicReference<Object> theme = new AtomicReference<>();
        // getThemes reports through the observer, which stores the response; the await polls until
        // it is there.
        new EndpointRequester<>().getThemes(app, new HashMap<>(), Server.observer(theme));
        Server.await(() -> theme.get() != null);
        assertEquals("normal", ((CommonResponse) theme.get()).getData());
    }

    @Test
    public void refreshLayoutsGetTheClassicHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        // Idling runs work posted to the main thread, so the layout has its header and footer
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }
}
