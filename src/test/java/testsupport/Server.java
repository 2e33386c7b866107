package testsupport;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.network.api.ApiUrls;
import app.network.api.AppNetConfig;
import f.e.a.network.ApiClient;
import stubserver.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub backend on a loopback port and points the app's network client at it. */
public final class Server {
    private static StubApiServer server;

    public static StubApiServer start() {
        if (server == null) {
            server = StubApiServer.start(0, new File("stubs/stubserver/sample-data.json"));
        }
        pointAt(server.getBaseUrl());
        return server;
    }

    public static void pointAt(String baseUrl) {
        ApiUrls.primaryBaseUrl = baseUrl;
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), new AppNetConfig());
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
