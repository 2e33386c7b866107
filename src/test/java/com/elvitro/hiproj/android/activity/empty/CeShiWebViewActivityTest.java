/*
 * Opens the mall web page for a fresh user and checks the title, that the loaded URL carries the
 * session token and device id, that loading shows progress, and how back is split between web
 * history and the close icon.
 */
package com.elvitro.hiproj.android.activity.empty;

import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserPrefs;
import testsupport.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall page, opened from settings and the friends tab without extras. */
@RunWith(RobolectricTestRunner.class)
public class CeShiWebViewActivityTest {

    @Before
    public void setUp() {
        // A fresh account per test gives the URL a known token; the token comes from
        // app.session.UserPrefs and the device id from app.prefs.UserPrefs.
        Accounts.reset();
        Accounts.newUser();
    }

    @Test
    public void loadsTheMallWithTokenAndDeviceId() {
        CeShiWebViewActivity page = Robolectric.buildActivity(CeShiWebViewActivity.class).setup().get();
        assertEquals("商城", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        WebView web = Accounts.webViewIn(page.findViewById(R.id.ll_wv_body));
        String url = shadowOf(web).getLastLoadedUrl();
        // The token must be followed by &, so it is not the last parameter, while the device id
        // must end the URL.
        assertTrue(url, url.contains("token=" + UserPrefs.getInstance().getToken() + "&"));
        assertTrue(url, url.endsWith("deviceId=" + app.prefs.UserPrefs.getInstance().getUserDeviceId()));
        assertTrue(Accounts.loadShowsProgress(web));

        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#goods");
        // With two history entries, back steps within the page instead of finishing; the back icon
        // closes regardless.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
