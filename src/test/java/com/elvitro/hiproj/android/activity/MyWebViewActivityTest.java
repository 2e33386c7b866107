/*
 * Robolectric tests of the web page screen, opened exactly as DetailLauncher.openWebPage opens it,
 * so the intent extras written by the launcher are covered as well. Each test first resets the
 * accounts and creates a user, whose token the screen appends to the URL. The expected URL takes
 * "?token=" when the page has no query and "&token=" when it already has one. Back presses walk
 * the WebView history before the screen finishes.
 */
package com.elvitro.hiproj.android.activity;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.session.UserPrefs;
import app.ui.util.DetailLauncher;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen as DetailLauncher opens it (terms, privacy and other pages). */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

    @Before
    public void setUp() {
        // Resetting before creating the user leaves one fresh logged-in user per test, and its
        // token is what the expected URLs embed.
        Accounts.reset();
        Accounts.newUser();
    }

    private ActivityController<MyWebViewActivity> open(String url, String title) {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is taken from the application's
        // shadow and then used to build the activity.
        DetailLauncher.openWebPage(app, 4, url, title);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyWebViewActivity.class, intent).setup();
    }

    @Test
    public void loadsThePageWithTheTokenAndGoesBackThroughItsHistory() {
        // The page lives on the local test server, so its base URL prefixes the path.
        String url = Server.start().getBaseUrl() + "tos_1_0_0";
        ActivityController<MyWebViewActivity> controller = open(url, "用户协议");
        MyWebViewActivity page = controller.get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        WebView web = Accounts.webViewIn(page.findViewById(R.id.ll_wv_body));
        // Without a query in the URL the token is joined with "?".
        assertEquals(url + "?token=" + UserPrefs.getInstance().getToken(), shadowOf(web).getLastLoadedUrl());
        assertTrue(Accounts.loadShowsProgress(web));

        // Two history entries let the first back press go back once (one goBack call, not
        // finishing); the second press then finishes the screen.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#more");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Runs the rest of this controller's lifecycle through destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void addsTheTokenBehindAQuery() {
        String url = Server.start().getBaseUrl() + "privacy_agreement_1_0_0?v=1";
        MyWebViewActivity page = open(url, "隐私政策").get();
        WebView web = Accounts.webViewIn(page.findViewById(R.id.ll_wv_body));
        // The URL already has "?v=1", so the token is joined with "&" instead.
        assertEquals(url + "&token=" + UserPrefs.getInstance().getToken(), shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadsThePageWithoutATitle() {
        String url = Server.start().getBaseUrl() + "tos_1_0_0";
        // A null title still loads the page with the token appended.
        WebView web = Accounts.webViewIn(open(url, null).get().findViewById(R.id.ll_wv_body));
        assertEquals(url + "?token=" + UserPrefs.getInstance().getToken(), shadowOf(web).getLastLoadedUrl());
    }
}
