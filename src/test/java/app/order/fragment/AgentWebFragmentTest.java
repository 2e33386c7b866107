/*
 * Hosts AgentWebFragment in a visible FragmentActivity for a new user. Checks that the URL its
 * WebView loads holds the session token followed by another parameter, ends with the device id,
 * and that loading shows progress.
 */
package app.order.fragment;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.elvitro.hiproj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserPrefs;
import testsupport.Accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal page fragment: nothing in the app creates it, so the test hosts it. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebFragmentTest {

    @Before
    public void setUp() {
        Accounts.reset();
        Accounts.newUser();
    }

    @Test
    public void loadsThePortalWithTokenAndDeviceId() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        AgentWebFragment page = AgentWebFragment.newInstance(0, "", "");
        // commitNow attaches the fragment at once, so its view exists for the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // shown as a tab pager shows its page (the fragment loads lazily)
        page.setUserVisibleHint(true);
        WebView web = Accounts.webViewIn(page.getView().findViewById(R.id.ll_wv_body));
        String url = shadowOf(web).getLastLoadedUrl();
        // The trailing & shows another parameter follows the token.
        assertTrue(url, url.contains("token=" + UserPrefs.getInstance().getToken() + "&"));
        // The device id comes from app.prefs.UserPrefs, a different class from the imported
        // app.session.UserPrefs that holds the token.
        assertTrue(url, url.endsWith("deviceId=" + app.prefs.UserPrefs.getInstance().getUserDeviceId()));
        assertTrue(Accounts.loadShowsProgress(web));
    }
}
