/*
 * Tests UserInfoLoader.loadUserInfo on answers other than success: the not-logged-in code, other
 * codes or null data, and an unreachable server. Each test starts from reset accounts, a token set
 * to "old" and a fresh activity. It points the app at a canned local server and records callback
 * names in calls. The checks cover which callback ran, what dialog or toast showed, and that the
 * token stays "old".
 */
package app.network.api;

import android.app.Activity;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.session.UserPrefs;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The user reload every account screen ends with: its answers other than success. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLoaderTest {
    /**
     * The current test's canned server. tearDown stops it when set; tests that stop it themselves
     * either null it or replace it.
     */
    private HttpServer canned;
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Accounts.reset();
        // A known token lets every test show that a failed reload leaves the session token alone.
        UserPrefs.getInstance().setToken("old");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (canned != null) {
            canned.stop(0);
        }
    }

    /** Points the app at a server that gives every request the same answer. */
    private void answerAll(String json) throws Exception {
        // Port 0 takes a free port, and the context at / answers every path with the same JSON.
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The content length is the UTF-8 byte count, which differs from the character count
            // for the Chinese messages.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        canned.start();
        Server.pointAt("http://127.0.0.1:" + canned.getAddress().getPort() + "/");
    }

    private void load() {
        // Records only which callback ran, in order; the false argument is passed as is.
        new UserInfoLoader().loadUserInfo(activity, false, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                calls.add("success");
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }
        });
    }

    @Test
    public void notLoggedInShowsTheLoginPromptOnly() throws Exception {
        // Code 50402 takes the login-prompt path, and neither callback runs.
        answerAll("{\"code\":50402,\"msg\":\"请先登录\",\"data\":null}");
        load();
        Server.await(Accounts::loginPromptShown);
        // Tapping the dialog's go-login view starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_login).performClick();
        assertEquals("com.elvitro.hiproj.android.activity.LoginActivity", Accounts.started(activity));
        assertTrue(calls.isEmpty());
        assertEquals("old", UserPrefs.getInstance().getToken());
    }

    @Test
    public void otherCodesAndEmptyDataFail() throws Exception {
        // Code 1 with null data still ends in failed: success needs data.
        answerAll("{\"code\":1,\"msg\":\"success\",\"data\":null}");
        load();
        Server.await(() -> !calls.isEmpty());
        // The first server is stopped before answerAll replaces canned; otherwise that reference
        // would be lost and it would never be stopped.
        canned.stop(0);
        answerAll("{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        load();
        Server.await(() -> calls.size() == 2);
        // The toast shows the server's msg for code 500.
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals("[failed, failed]", calls.toString());
        assertEquals("old", UserPrefs.getInstance().getToken());
    }

    @Test
    public void unreachableServerFails() throws Exception {
        answerAll("{}");
        // Starting then stopping a server leaves the app pointed at a port that no longer listens.
        // Nulling canned keeps tearDown from stopping it again.
        canned.stop(0);
        canned = null;
        load();
        Server.await(() -> !calls.isEmpty());
        assertEquals("[failed]", calls.toString());
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
