/*
 * Gives a test a backend other than the shared stub server. That is either the stub fed a copy of
 * its sample data with some top-level keys replaced, or a bare loopback server with one canned
 * reply. Both cache their servers by the arguments, so repeated calls with the same arguments
 * reuse the one already started. Both then re-point the app through Server.pointAt.
 * clearDevicePrefs wipes the prefs that survive between tests.
 */
package testsupport;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.prefs.UserPrefs;
import stubserver.StubApiServer;

/** Start-up test support: the stub backend with one setting changed, or a server with one fixed answer. */
public final class Boot {
    /**
     * Keyed by the pairs joined with newlines, so a later call with the same pairs reuses the
     * server started for them.
     */
    private static final Map<String, StubApiServer> variants = new HashMap<>();
    private static final Map<String, HttpServer> fixed = new HashMap<>();

    /** Points the app at a stub backend whose sample data has top-level keys set: key, JSON value, key, ... */
    public static void serverWith(String... keyJsonPairs) {
        StubApiServer server = variants.computeIfAbsent(String.join("\n", keyJsonPairs), k -> {
            try {
                File sample = new File("stubs/stubserver/sample-data.json");
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(sample.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                // Pairs are read two at a time, so the arguments need an even count. Each value is
                // parsed as JSON, so a string value needs its own quotes, as "\"x\"".
                // JsonObject.add replaces a key the sample data already has.
                for (int i = 0; i < keyJsonPairs.length; i += 2) {
                    data.add(keyJsonPairs[i], JsonParser.parseString(keyJsonPairs[i + 1]));
                }
                File file = File.createTempFile("boot-data", ".json");
                file.deleteOnExit();
                Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
                // Port 0 lets the system pick a free port, and the base URL carries whichever port
                // it chose.
                return StubApiServer.start(0, file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Server.pointAt(server.getBaseUrl());
    }

    /** Points the app at a loopback server that answers one path with the JSON reply, and 404 to the rest. */
    public static void serverAnswering(String path, String json) {
        HttpServer server = fixed.computeIfAbsent(path + json, k -> {
            try {
                // Bound to a free loopback port; the context "/" receives every request, so the
                // handler alone decides between the answer and 404.
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                s.createContext("/", ex -> {
                    // The whole request path is compared, leading slash included, so path must
                    // start with "/" and hold no query.
                    if (!ex.getRequestURI().getPath().equals(path)) {
                        // A length of -1 sends the 404 with no body.
                        ex.sendResponseHeaders(404, -1);
                        ex.close();
                        return;
                    }
                    ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                    ex.close();
                });
                s.start();
                return s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Server.pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Empties the device prefs (agreement, device id, saved date), which outlive a test's Application. */
    public static void clearDevicePrefs() {
        try {
            // The SharedPreferences sits in a private field named prefs; if that field is missing
            // this throws AssertionError, and commit() writes synchronously before returning.
            Field prefs = UserPrefs.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            ((SharedPreferences) prefs.get(UserPrefs.getInstance())).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
