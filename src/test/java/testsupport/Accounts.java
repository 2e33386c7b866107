/*
 * Test helpers that put the app's session into known states and read back what the UI showed.
 * Session helpers go through Server, which starts the stub backend and runs the main looper until
 * each request answers. Call reset() first, so the server is up and any earlier session is gone.
 * The UI readers use what Robolectric's shadows recorded: the next started activity, the latest
 * dialog, and a page's WebView client.
 */
package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.fenrario.common.CommonResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.EndpointRequester;
import app.network.api.UserInfoLoader;
import app.session.UserPrefs;
import app.status.AppStatusManager;

import static org.robolectric.Shadows.shadowOf;

/** Session setup for the login, settings and profile tests. */
public final class Accounts {
    /**
     * Counts newPhone() calls in this JVM and fills the last four digits, so two calls close in
     * time still differ.
     */
    private static int seq;

    /** Server up, app started past the splash (status 2), no session. */
    public static void reset() {
        Server.start();
        AppStatusManager.getInstance().setStatus(2);
        UserPrefs.getInstance().clearSession();
        UserPrefs.getInstance().setUserInfo(null);
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        // The middle four digits are the microsecond clock mod 10000 and the last four are the
        // counter: at 123456789 µs the first call gives 13767890001.
        return String.format("137%04d%04d", (int) (System.nanoTime() / 1000 % 10000), ++seq);
    }

    /** A fresh user, logged in. */
    public static UserInfoBean newUser() {
        return Server.login(newPhone());
    }

    /** The guest session the app holds after logout: loaded as MainActivity loads it. */
    public static void guest() {
        UserPrefs.getInstance().clearSession();
        AtomicReference<UserInfoBean> got = new AtomicReference<>();
        new UserInfoLoader().loadUserInfo(RuntimeEnvironment.getApplication(), false, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                got.set(bean);
            }

            // A failure is ignored, so got stays null and the await below ends with its 30-second
            // AssertionError.
            @Override
            public void onFailed() {
            }
        });
        Server.await(() -> got.get() != null);
    }

    /** The server's answer to GET api/v1/user for the id, as the current session sees it. */
    public static CommonResponse<UserInfoBean.InfoBean> user(int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        // The holder takes either the response or an ApiException; if the request failed, the cast
        // on return throws ClassCastException.
        AtomicReference<Object> got = new AtomicReference<>();
        new EndpointRequester<>().getUserInfo(RuntimeEnvironment.getApplication(), map, Server.observer(got));
        Server.await(() -> got.get() != null);
        return (CommonResponse<UserInfoBean.InfoBean>) got.get();
    }

    /** The class name of the next activity the given one started, or null. */
    public static String started(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // reports the activity started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the app's toast dialog (ToastHelper) shown last, or null. */
    public static String tipText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be another kind with no tv_text, which also gives null.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_text);
        return text == null ? null : text.getText().toString();
    }

    /** True when the login prompt (LoginPromptDialog) is the dialog on screen. */
    public static boolean loginPromptShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tv_go_login view marks the login prompt; a prompt that has closed counts as not
        // shown.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_go_login) != null;
    }

    /** The first WebView inside the view (AgentWeb puts its WebView into the page's container). */
    public static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, and the first WebView found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webViewIn(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** Runs the page's start and finish callbacks as a real load would; true if a dialog showed in between. */
    public static boolean loadShowsProgress(WebView web) {
        // The dialog from before the start callback is kept, so a dialog already on screen is not
        // taken for the progress dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        Dialog shown = ShadowDialog.getLatestDialog();
        boolean showing = shown != null && shown != before && shown.isShowing();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // True only when a new dialog was showing after onPageStarted and onPageFinished closed
        // it; a dialog that stays open gives false.
        return showing && !shown.isShowing();
    }
}
