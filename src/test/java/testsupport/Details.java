/*
 * Drives the detail screens the way the app reaches them and checks their data directly on the
 * stub server. intent() lets DetailLauncher start the screen and hands back the intent Robolectric
 * caught. The other methods send their own OkHttp requests, outside the app's network client, with
 * the session token so the server answers for the current user. pull() calls a
 * SmartRefreshLayout's listeners directly, in place of a drag.
 */
package testsupport;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import app.session.UserPrefs;
import app.ui.util.DetailLauncher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Opens the news, video and moment detail screens as the lists do, and reads their items on the stub server. */
public final class Details {

    /** The intent DetailLauncher starts for the item, as a list row or banner tap does. */
    public static Intent intent(int datasource, int id) {
        // Screens started earlier are dropped first, so the intent returned is the one openDetail
        // started, or null if it started none.
        NewsUi.clearStarted();
        DetailLauncher.openDetail(RuntimeEnvironment.getApplication(), datasource, id, "", "item");
        return NewsUi.nextStarted();
    }

    /** The envelope the stub server answers, asked with the current session's token. */
    public static JsonObject call(String method, String path, String... keyValues) {
        // Server.start() also points the app back at the stub server, so calling this after
        // NewsUi.fakeApi or Boot undoes their redirect.
        HttpUrl.Builder url = HttpUrl.get(Server.start().getBaseUrl() + path).newBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Pairs are read two at a time; addQueryParameter encodes each value.
            url.addQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url.build())
                .header("token", UserPrefs.getInstance().getToken());
        if (method.equals("POST")) {
            // Every parameter travels in the query, so a POST is sent with an empty body and no
            // content type.
            request.post(RequestBody.create(null, new byte[0]));
        }
        try {
            // The whole body is read and parsed as a JSON object; an answer that is not a JSON
            // object throws.
            String body = new OkHttpClient().newCall(request.build()).execute().body().string();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The envelope's data. */
    public static JsonElement data(String method, String path, String... keyValues) {
        // Gives null when the envelope has no data key.
        return call(method, path, keyValues).get("data");
    }

    /** The item as the current session sees it. */
    public static JsonObject feed(int datasource, int id) {
        return data("GET", "api/v1/feed_detail", "dataId", "" + id, "datasource", "" + datasource).getAsJsonObject();
    }

    /** The first page of the item's comments, newest first, as the current session sees them. */
    public static JsonArray comments(int datasource, int id) {
        // Pages count from 0 here, unlike FeedPages, and up to 100 rows are asked for at once.
        return data("GET", "api/v1/comment", "dataId", "" + id, "datasource", "" + datasource,
                "page", "0", "size", "100").getAsJsonArray();
    }

    /** Posts a comment on the item as the current session. */
    public static void comment(int datasource, int id, String text) {
        call("POST", "api/v1/comment", "dataId", "" + id, "datasource", "" + datasource, "content", text,
                "replyCommentId", "");
    }

    /** Posts a moment (images: paths on the stub server) as the current session; returns its id. */
    public static int moment(String text, String imagesJson) {
        // The envelope's data is the new moment's id; imagesJson goes as a single query value.
        return data("POST", "api/v1/post", "content", text, "images", imagesJson).getAsInt();
    }

    /** Pulls the refresh layout down (more false) or up (more true), as a drag past its edge does. */
    public static void pull(SmartRefreshLayout layout, boolean more) throws ReflectiveOperationException {
        // The listeners sit in private fields; if the page never set the one asked for, the value
        // is null and the call throws NullPointerException.
        Field field = SmartRefreshLayout.class.getDeclaredField(more ? "mLoadMoreListener" : "mRefreshListener");
        field.setAccessible(true);
        if (more) {
            ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
        } else {
            ((OnRefreshListener) field.get(layout)).onRefresh(layout);
        }
    }
}
