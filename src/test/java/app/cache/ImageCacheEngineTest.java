package app.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import testsupport.Moments;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

/** The picker's cache engine: the local file of a network picture, or "" when it cannot be had. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheEngineTest {

    /** The lookup blocks, so it runs off the main thread as the picker runs it. */
    private static String cachePath(String url) throws Exception {
        Future<String> path = Executors.newSingleThreadExecutor()
                .submit(() -> ImageCacheEngine.getInstance().onCachePath(RuntimeEnvironment.getApplication(), url));
        Server.await(path::isDone);
        return path.get();
    }

    @Test
    public void givesTheCachedFileOfAServedPictureAndNothingForAnUnreachableOne() throws Exception {
        String url = Server.start().getBaseUrl() + "picture/s1";
        File cached = new File(cachePath(url));
        assertEquals(Moments.get(url), new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertEquals("", cachePath("http://127.0.0.1:1/picture/s1"));
    }
}
