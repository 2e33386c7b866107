/*
 * Connects tests to the stub backend and runs the app's asynchronous requests to completion.
 * start() launches one StubApiServer per JVM and re-points the app's ApiClient at it on every
 * call. login() must follow start(), because it reads the SMS code from that server. Requests
 * answer on the main looper, so each helper waits in await(), which idles the looper until its
 * condition holds or 30 seconds pass.
 */
package testsupport;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.fenrario.common.CommonResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.network.api.ApiUrls;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.AppNetConfig;
import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import f.e.a.network.ApiClient;
import stubserver.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub backend on a loopback port and points the app's network client at it. */
public final class Server {
    /**
     * Created by the first start() and then shared by every later test in the JVM.
     */
    private static StubApiServer server;

    public static StubApiServer start() {
        if (server == null) {
            server = StubApiServer.start(0, new File("stubs/stubserver/sample-data.json"));
        }
        // Re-pointing on every call restores the stub after a test used Boot or NewsUi.fakeApi.
        pointAt(server.getBaseUrl());
        return server;
    }

    public static void pointAt(String baseUrl) {
        // Set before ApiClient is initialised again, so the new setup uses this URL.
        ApiUrls.primaryBaseUrl = baseUrl;
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), new AppNetConfig());
    }

    /** Logs in with the SMS code the server sent, and keeps the session as LoginActivity does. */
    public static UserInfoBean login(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        AtomicReference<Object> sent = new AtomicReference<>();
        new EndpointRequester<>().sendLoginSmsCode(RuntimeEnvironment.getApplication(), map, observer(sent));
        // The holder fills on success or on error, so this wait ends either way.
        await(() -> sent.get() != null);
        // The code is read back from the server's record for the phone; server is still null if
        // start() was never called.
        map.put("code", server.getSmsCode(phone));
        AtomicReference<Object> logged = new AtomicReference<>();
        new EndpointRequester<>().loginWithSmsCode(RuntimeEnvironment.getApplication(), map, observer(logged));
        await(() -> logged.get() != null);
        // A failed login leaves an ApiException in the holder, and this cast then throws
        // ClassCastException.
        UserInfoBean bean = ((CommonResponse<UserInfoBean>) logged.get()).getData();
        // Stores the session fields LoginActivity keeps, so later requests carry this user's
        // token.
        UserPrefs.getInstance().setUserId(bean.getUser().getUserId());
        UserPrefs.getInstance().setToken(bean.getToken());
        UserPrefs.getInstance().setLoginType(bean.isNeedLogin());
        UserPrefs.getInstance().setUserInfo(bean);
        UserPrefs.getInstance().setPhone(phone);
        return bean;
    }

    /** An observer that keeps the response, or the error, in the given holder. */
    public static <T> ResponseObserver<T> observer(AtomicReference<Object> holder) {
        // Either outcome is stored, so the holder becomes non-null once the request finishes.
        return new ResponseObserver<T>() {
            @Override
            public void onNext(T data) {
                holder.set(data);
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                holder.set(e);
            }
        };
    }

    /** Runs the main looper for a while, so that the answers of requests already sent arrive. */
    public static void settle() {
        // Half a second of wall-clock time, not of the looper's clock.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before each idle, so a condition that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the callbacks that requests posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network threads time between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
