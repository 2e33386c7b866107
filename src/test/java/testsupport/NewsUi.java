/*
 * Shared helpers for the news, channel and search tests: hosting a fragment, laying views out so
 * their rows exist, and reading which screens the application started. fakeApi() swaps the stub
 * backend for a server with fixed answers and records each request, so a test can check the
 * queries the screens send.
 */
package testsupport;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** View and navigation helpers shared by the news, channel and search tests. */
public final class NewsUi {
    private static final Random RANDOM = new Random();

    /** A phone no test has used yet, so a login with it is a new user with the default tags. */
    public static String newPhone() {
        // Eight random digits follow 139, so 4207 gives 13900004207; the 139 prefix keeps these
        // apart from Accounts.newPhone, which uses 137.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Hosts the fragment in a plain activity and marks it visible, as the pagers of the app do. */
    public static <F extends Fragment> F host(F fragment) {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /** Lays a view out at phone width and lets it grow as tall as its content. */
    public static void layout(View view) {
        // AT_MOST 20000 lets a list grow tall enough to lay out and bind many rows.
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The row view at a list position, laid out so it can be clicked. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition gives null for a position not laid out, and this line
        // then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Forgets the screens started so far, so nextStarted() sees only what follows. */
    public static void clearStarted() {
        // Robolectric keeps started intents in a queue; clearing it means the next nextStarted()
        // sees only later starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name the intent starts, or null for no intent. */
    public static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Points the app at a fake backend that answers each api path (e.g. "feed/list") with a fixed
     * envelope {code 1, data}, and keeps "path?decoded query" of every request. Stop it after the test and
     * point the app back with Server.start().
     */
    public static HttpServer fakeApi(List<String> requests, String... pathsAndData) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int i = 0; i < pathsAndData.length; i += 2) {
            String path = pathsAndData[i];
            // Each data string goes into the envelope as raw JSON, so "[]" gives
            // {"code":1,"msg":"","data":[]}.
            byte[] body = ("{\"code\":1,\"msg\":\"\",\"data\":" + pathsAndData[i + 1] + "}").getBytes(StandardCharsets.UTF_8);
            // HttpServer matches contexts by path prefix, so "feed" also answers "feed/list"
            // unless a longer registered path fits it; unregistered paths get HttpServer's 404.
            server.createContext("/api/v1/" + path, exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                // The query is decoded before it is kept, so a list request is recorded like
                // "feed/list?page=0&size=10"; a request with no query is kept with a trailing "?".
                requests.add(path + "?" + (query == null ? "" : URLDecoder.decode(query, "UTF-8")));
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        // Port 0 got a free port, and the app is re-pointed at it before the server is returned.
        Server.pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
