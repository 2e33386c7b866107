/*
 * Runs the shared author-detail tests against the video detail screen and adds two of its own:
 * playback with the author's text, and the player's state across pause, resume, back and a follow
 * tap. The overridden hooks give the inherited tests the feed, item, share button and own-post ids
 * they work on. player reads private BaseVideoView fields of the screen's video view by
 * reflection, so the tests can check which URL and controller the view was given.
 */
package com.elvitro.hiproj.android.activity;

import com.elvitro.hiproj.android.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import testsupport.Details;
import testsupport.NewsUi;
import testsupport.Server;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Video detail: the player and its lifecycle, following the author, and the shared detail jobs. */
public class VideoDetailActivityTest extends AuthorDetailScreenTest {

    @Before
    public void setUpPlayer() {
        // Robolectric's MediaPlayer needs to know each source, or prepareAsync throws.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Override
    protected int datasource() {
        return 2;
    }

    @Override
    protected int item() {
        return 15;
    }

    @Override
    protected int shareButton() {
        return R.id.tv_share;
    }

    @Override
    protected int authoredItem() {
        return 15;
    }

    @Override
    protected int ownItem() {
        // Posts a new video through the stub server and uses the id it answers with, so each run
        // works on a freshly created post.
        return Details.data("POST", "api/v1/post/video", "content", "my video", "videoUrl", "picture/v1").getAsInt();
    }

    private Object player(String name) throws ReflectiveOperationException {
        Field field = BaseVideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity.findViewById(R.id.nvv_video_view));
    }

    @Test
    public void playsTheVideoWithItsAuthorAndFollowsTheScreensLifecycle() throws Exception {
        // Datasource 2, item 15 is the feed this screen opens, so its fields are the expected
        // values checked below.
        JsonObject feed = Details.feed(2, 15);
        open(15);
        VideoView video = activity.findViewById(R.id.nvv_video_view);
        Server.await(() -> video.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(feed.get("videoUrl").getAsString(), player("mUrl"));
        assertTrue(player("mVideoController") instanceof StandardVideoController);
        assertEquals(feed.get("author").getAsString(), text(R.id.tv_user_name));
        assertEquals(feed.get("title").getAsString(), text(R.id.tv_moments_text));

        controller.pause();
        assertEquals(VideoView.STATE_PAUSED, video.getCurrentPlayState());
        controller.resume();
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // onBackPressed only marks the screen finishing; driving pause, stop and destroy is what
        // takes the player back to STATE_IDLE.
        controller.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
    }

    @Test
    public void aFollowTapLeavesThePausedVideoAlone() throws Exception {
        Server.login(NewsUi.newPhone());
        open(15);
        VideoView video = activity.findViewById(R.id.nvv_video_view);
        Server.await(() -> video.getCurrentPlayState() == VideoView.STATE_PLAYING);
        Object controls = player("mVideoController");
        video.pause();
        click(R.id.tv_follow);
        assertEquals(VideoView.STATE_PAUSED, video.getCurrentPlayState());
        // The same controller object shows the follow tap did not rebuild the player.
        assertSame(controls, player("mVideoController"));
    }
}
