/*
 * Helps tests of screens that pick pictures into a PictureHelper grid and post moments. pick()
 * lays the grid out and taps its last cell. It then passes the chosen media to the picker's static
 * result listener, which the tap must have set, so the app gets them as picked without the picker
 * screen running. latestPostBy() and get() read the stub server directly with OkHttp.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Plays the picture picker for a PictureHelper grid, and reads moments back from the stub server. */
public final class Moments {

    /** A picked file with the given text as its bytes. */
    public static LocalMedia media(String text, String mimeType) throws IOException {
        // The suffix follows the MIME type: any "video/..." type gets .mp4 and every other type
        // gets .png.
        File file = File.createTempFile("pick", mimeType.startsWith("video") ? ".mp4" : ".png");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType(mimeType);
        return media;
    }

    /** Lays the grid out so its cells exist. */
    public static void layout(RecyclerView grid) {
        // Width is fixed at 1000 and height is unbounded, so every cell is laid out and can be
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
    }

    /**
     * Taps the grid's add cell, then answers as the picker would with these items; returns the
     * picker screen the tap started.
     */
    public static Intent pick(Activity activity, RecyclerView grid, LocalMedia... picked) throws Exception {
        allowPickerTap();
        layout(grid);
        // The add cell is taken to be the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // getNextStartedActivity removes the intent it returns, and gives null if the tap started
        // nothing.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The listener is a static field of PictureSelectionConfig; if the tap set none, this
        // throws NullPointerException.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(picked)));
        return opened;
    }

    /** The picker ignores a tap within 800 ms of its last one, and the test clock restarts each test. */
    public static void allowPickerTap() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target; setting it to 0 puts the last tap far enough
        // back that the next tap counts.
        last.setLong(null, 0L);
    }

    /** The newest moment of this author, as the server lists it. */
    public static JsonObject latestPostBy(int authorId) throws IOException {
        String json = get("api/v1/feed/posts/by_author?authorId=" + authorId + "&page=0&size=1");
        // For an author with no moments the data array is empty and get(0) throws.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The body of a GET of this URL (absolute, or relative to the stub server) as text. */
    public static String get(String url) throws IOException {
        // Any URL starting with "http", https included, is used as it is; any other URL gets the
        // stub server's base URL in front.
        String full = url.startsWith("http") ? url : Server.start().getBaseUrl() + url;
        return new OkHttpClient().newCall(new Request.Builder().url(full).build()).execute().body().string();
    }
}
