/*
 * Robolectric tests of the launch screen: the privacy agreement on first launch, then a version
 * check and a theme request against the test server before the main screen opens. Each test clears
 * device prefs, resets the static theme fields of MyApplication and the started-activity record,
 * and starts the server, and launch then sets the agreement flag before building the activity. The
 * version check decides the path: no update or a failed check goes to the main screen, while a
 * pending update shows a dialog that either skips on to the main screen or downloads the APK and
 * opens the installer. The tests wait on started intents and dialogs because these answers arrive
 * asynchronously.
 */
package com.elvitro.hiproj.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.network.api.ApiUrls;
import app.prefs.UserPrefs;
import app.ui.dialog.PrivacyAgreementDialog;
import app.update.UpdateDialog;
import testsupport.Boot;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Its latest version equals the app's own 1.0.0 shown in the version label, so no update
     * dialog appears.
     */
    private static final String NO_UPDATE = "{\"latestVersion\":\"1.0.0\",\"description\":\"\",\"url\":\"\"}";
    private SplashActivity splash;

    @Before
    public void setUp() {
        Boot.clearDevicePrefs();
        // Static fields are reset by hand because the tests assert on their values.
        MyApplication.themeMode = "";
        MyApplication.showActivityTab = false;
        NewsUi.clearStarted();
        Server.start();
    }

    /** Starts the launcher as the phone does, with or without the agreement already given. */
    private void launch(boolean agreed) {
        // Set before the activity is built so its creation reads the flag.
        UserPrefs.getInstance().setAgreed(agreed);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Peeking does not consume the intent, so NewsUi.nextStarted can still take it after the
        // wait.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return NewsUi.nextStarted();
    }

    private UpdateDialog updateDialog() {
        // The check answers asynchronously, so the test waits until the latest dialog is the
        // update dialog.
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAsksForAgreementThenGoesToMain() {
        Boot.serverWith("appVersion", NO_UPDATE);
        launch(false);
        assertEquals("版本：1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof PrivacyAgreementDialog && agreement.isShowing());
        // Draining the main looper shows that nothing is started while the agreement is pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(NewsUi.nextStarted());

        // Agreeing stores the flag, closes the dialog and lets the startup work run, which records
        // the day, the phone info ending in ";1.0.0;" and a device id.
        agreement.findViewById(R.id.dialog_agreement_agreeButton).performClick();
        assertTrue(UserPrefs.getInstance().isAgreed());
        assertFalse(agreement.isShowing());
        // No update: today is saved and the main screen opens.
        assertEquals(MainActivity.class.getName(), NewsUi.target(nextStarted()));
        assertTrue(splash.isFinishing());
        assertFalse(UserPrefs.getInstance().isNewDay());
        assertTrue(UserPrefs.getInstance().getPhoneInfo().endsWith(";1.0.0;"));
        assertFalse(UserPrefs.getInstance().getUserDeviceId().isEmpty());
    }

    @Test
    public void disagreeLeavesAndThePolicyLinkOpensThePolicyPage() {
        launch(false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = agreement.findViewById(R.id.dialog_agreement_agreementContentTextView);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span, covering 《隐私政策》, opens the web screen with the privacy URL
        // and the privacy title.
        assertEquals(1, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        Intent page = NewsUi.nextStarted();
        assertEquals(MyWebViewActivity.class.getName(), NewsUi.target(page));
        assertEquals(ApiUrls.privacyPolicyUrl, page.getStringExtra("openUrl"));
        assertEquals(splash.getString(R.string.privacy_agreement), page.getStringExtra("title"));

        // Disagreeing finishes the splash, keeps the flag false and starts nothing.
        agreement.findViewById(R.id.dialog_agreement_unAgreeTextView).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(UserPrefs.getInstance().isAgreed());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(NewsUi.nextStarted());
        // Nothing ran behind the agreement: no device info was written.
        assertEquals("", UserPrefs.getInstance().getPhoneInfo());
    }

    @Test
    public void themeRequestSetsGreyModeAndTheActivityTab() {
        // The server answers the theme request with "monochrome" and themeActivity with the string
        // "true", and both end up in MyApplication's static fields.
        Boot.serverWith("theme", "\"monochrome\"", "themeActivity", "\"true\"", "appVersion", NO_UPDATE);
        launch(true);
        Server.await(() -> MyApplication.showActivityTab && "monochrome".equals(MyApplication.themeMode));
        assertEquals(MainActivity.class.getName(), NewsUi.target(nextStarted()));
    }

    @Test
    public void failedCheckGoesStraightToMainAndKeepsTheTheme() {
        // The check answers with an error code, or with no data, and the theme request fails
        // (404): no dialog, the theme stays, today is not saved.
        MyApplication.themeMode = "red";
        // Two failing answers (an error code, and a code with null data) are tried in turn, each
        // followed by a fresh launch that still goes to the main screen.
        for (String answer : new String[]{"{\"code\":500,\"msg\":\"err\",\"data\":null}", "{\"code\":1,\"msg\":\"\",\"data\":null}"}) {
            Boot.serverAnswering("/api/v1/app_version/android", answer);
            launch(true);
            assertEquals(MainActivity.class.getName(), NewsUi.target(nextStarted()));
            assertTrue(splash.isFinishing());
        }
        // A failed theme request leaves the theme set before launch untouched, the day unsaved and
        // no dialog shown.
        assertEquals("red", MyApplication.themeMode);
        assertTrue(UserPrefs.getInstance().isNewDay());
        assertNull(ShadowDialog.getLatestDialog());

        // No server at all.
        Server.pointAt("http://127.0.0.1:1/");
        launch(true);
        assertEquals(MainActivity.class.getName(), NewsUi.target(nextStarted()));
    }

    @Test
    public void pendingUpdateShowsItsContentAndCanBeSkipped() {
        // The server's default answer holds a pending update whose description fills the dialog,
        // and nothing starts while it is showing.
        launch(true);
        UpdateDialog dialog = updateDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        TextView skip = dialog.findViewById(R.id.tv_update_cancel);
        assertEquals("暂不升级，继续使用", skip.getText().toString());
        assertNull(NewsUi.nextStarted());

        // Skipping closes the dialog, opens the main screen and saves the day.
        skip.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), NewsUi.target(nextStarted()));
        assertFalse(UserPrefs.getInstance().isNewDay());
    }

    @Test
    public void acceptedUpdateDownloadsWithProgressAndOpensTheInstaller() {
        launch(true);
        // Confirming downloads update.apk into the external files dir, shows 100% progress, and
        // hands it to the installer as a content URI from the app's file provider with read
        // permission.
        updateDialog().findViewById(R.id.btn_update_confirm).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        assertEquals("com.elvitro.hiproj.android.fileprovider", apk.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("下载进度：100%", ((TextView) splash.findViewById(R.id.activity_splash_downloadProgressTextView)).getText().toString());
        assertTrue(new File(splash.getExternalFilesDir(null), "update.apk").length() > 0);
        // The update ends the splash without opening the main screen.
        assertTrue(splash.isFinishing());
        assertNull(NewsUi.nextStarted());
    }

    @Test
    public void failedDownloadToastsAndOpensTheStorePage() {
        // Nothing listens where the APK should come from.
        Boot.serverWith("appVersion", "{\"latestVersion\":\"1.2.0\",\"description\":\"x\",\"url\":\"http://127.0.0.1:1/app.apk\"}");
        launch(true);
        updateDialog().findViewById(R.id.btn_update_confirm).performClick();
        // On failure the app update page opens in the browser with a toast, and the splash stays
        // open.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(ApiUrls.appUpdateUrl), browser.getData());
        assertEquals("下载失败，请在应用商店里下载", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(NewsUi.nextStarted());
    }
}
