/*
 * Starts the web activity with url and title extras against the stub server. It checks that the
 * WebView's first load goes to that url with progress shown, then that the back key walks back
 * through the WebView's history before it finishes the activity.
 */
package com.fenrario.common;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plain web activity (extras url, title): nothing in the app starts it, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from Accounts' reset state.
        Accounts.reset();
    }

    @Test
    public void loadsTheUrlAndGoesBack() {
        String url = Server.start().getBaseUrl() + "tos_1_0_0";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "用户协议");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's WebView is found inside webContainer by the helper rather than by id.
        WebView web = Accounts.webViewIn(page.webContainer);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Accounts.loadShowsProgress(web));

        // Two history entries let the first back press go back inside the WebView, so the activity
        // must stay open. The second press has nothing left to go back to, so it must finish the
        // activity.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#2");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
