/*
 * Robolectric tests of posting a moment, where each picked picture or video is uploaded in the
 * background as soon as it is picked. Moments.pick returns the intent sent to the picture selector
 * and hands the chosen media back to the screen. Each finished upload adds a server path to
 * mSelectPictureList, which the tests poll with Server.await. The grid shows one cell per item
 * plus an add cell, and a cell's second child deletes it. publish fills the text and taps send,
 * and the stored post is then read back through Moments.latestPostBy with the logged-in user's id.
 */
package com.elvitro.hiproj.android.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.UserPrefs;
import app.status.AppStatusManager;
import app.ui.dialog.LoginPromptDialog;
import testsupport.Moments;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Posting a moment: pictures uploaded when picked, a video, nothing to send, refused uploads. */
@RunWith(RobolectricTestRunner.class)
public class SendFriendsCircleActivityTest {
    /**
     * Built fresh in setUp for every test.
     */
    private SendFriendsCircleActivity activity;
    /**
     * One cell per picked item plus an add cell while fewer than nine are picked.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        Server.start();
        // The session is cleared so each test logs in on its own, and the logged-out test relies
        // on no user being present.
        UserPrefs.getInstance().clearSession();
        // Status 2 is set before the activity is built.
        AppStatusManager.getInstance().setStatus(2);
        activity = Robolectric.buildActivity(SendFriendsCircleActivity.class).setup().get();
        grid = activity.findViewById(R.id.rl_send_image);
    }

    private void publish(String text) {
        ((EditText) activity.findViewById(R.id.et_send_text)).setText(text);
        // tv_right_text is the send action that publishes the typed text.
        activity.findViewById(R.id.tv_right_text).performClick();
    }

    @Test
    public void picturesUploadWhenPickedAndADeletedOneIsNotPosted() throws Exception {
        // The logged-in user's id is used later to find the post it sent.
        int me = Server.login("13800000301").getUser().getUserId();
        LocalMedia first = Moments.media("first picture", "image/png");
        LocalMedia second = Moments.media("second picture", "image/png");
        LocalMedia third = Moments.media("third picture", "image/jpeg");
        assertEquals(PictureSelectorActivity.class.getName(),
                Moments.pick(activity, grid, first, second, third).getComponent().getClassName());
        // All three uploads have answered once the list holds three paths.
        Server.await(() -> activity.mSelectPictureList.size() == 3);

        // Layout is needed before findViewByPosition can return a cell; the tap then hits the
        // delete mark of the second picture.
        Moments.layout(grid);
        ((ViewGroup) grid.getLayoutManager().findViewByPosition(1)).getChildAt(1).performClick(); // its delete mark
        // Deleting the second picture leaves two paths, and the grid shows those two plus the add
        // cell.
        assertEquals(2, activity.mSelectPictureList.size());
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add cell

        publish("two of three pictures");
        Server.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        JsonObject post = Moments.latestPostBy(me);
        assertEquals("two of three pictures", post.get("content").getAsString());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(2, images.size());
        // The uploads can finish in either order, so both orders of the two served bodies are
        // accepted.
        String served = Moments.get(images.get(0).getAsString()) + "|" + Moments.get(images.get(1).getAsString());
        assertTrue(served, served.equals("first picture|third picture") || served.equals("third picture|first picture"));
    }

    @Test
    public void aPictureDeletedWhileUploadingAndADeletedVideoAreNotPosted() throws Exception {
        int me = Server.login("13800000305").getUser().getUserId();
        Moments.pick(activity, grid, Moments.media("first picture", "image/png"), Moments.media("second picture", "image/png"));
        Moments.layout(grid);
        ((ViewGroup) grid.getLayoutManager().findViewByPosition(1)).getChildAt(1).performClick(); // before its upload has answered
        // The first picture's upload has answered by now.
        Server.await(() -> activity.mSelectPictureList.size() >= 1);
        // One extra second gives a late upload of the deleted picture time to add a path, which
        // would push the size to two.
        long settled = System.currentTimeMillis() + 1000;
        Server.await(() -> System.currentTimeMillis() > settled); // a late upload would add a second path
        assertEquals(1, activity.mSelectPictureList.size());
        assertEquals("first picture", Moments.get(activity.mSelectPictureList.get(0)));

        // Picking a video leaves a single path in the list, which is then deleted from grid
        // position 0.
        Moments.pick(activity, grid, Moments.media("video bytes", "video/mp4"));
        Server.await(() -> activity.mSelectPictureList.size() == 1);
        Moments.layout(grid);
        ((ViewGroup) grid.getLayoutManager().findViewByPosition(0)).getChildAt(1).performClick();
        publish("text without the video");
        Server.await(activity::isFinishing);
        JsonObject post = Moments.latestPostBy(me);
        assertEquals("text without the video", post.get("content").getAsString());
        // With the video removed the post is stored with datasource 3, while the video test
        // expects 2.
        assertEquals(3, post.get("datasource").getAsInt());
    }

    @Test
    public void aVideoGoesToTheVideoEndpoint() throws Exception {
        int me = Server.login("13800000302").getUser().getUserId();
        Moments.pick(activity, grid, Moments.media("video bytes", "video/mp4"));
        // Publishing before the video upload answers only shows the waiting toast and keeps the
        // screen open.
        publish("a video"); // before the upload has answered: the post waits for it
        assertEquals("视频上传中，请稍后发布", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Server.await(() -> activity.mSelectPictureList.size() == 1);
        publish("a video");
        Server.await(activity::isFinishing);
        JsonObject post = Moments.latestPostBy(me);
        assertEquals(2, post.get("datasource").getAsInt());
        assertEquals("video bytes", Moments.get(post.get("videoUrl").getAsString()));
    }

    @Test
    public void theGridAllowsNinePictures() throws Exception {
        Server.login("13800000303");
        LocalMedia[] nine = new LocalMedia[9];
        for (int i = 0; i < nine.length; i++) {
            nine[i] = Moments.media("picture " + i, "image/png");
        }
        Moments.pick(activity, grid, nine);
        // The picker is configured for at most nine items.
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        Server.await(() -> activity.mSelectPictureList.size() == 9);
        // With nine pictures the add cell is dropped, so the grid holds exactly nine cells.
        assertEquals(9, grid.getAdapter().getItemCount()); // no add cell beside nine pictures
    }

    @Test
    public void pickingAgainUploadsTheNewSelectionInsteadOfAddingToIt() throws Exception {
        Server.login("13800000304");
        Moments.pick(activity, grid, Moments.media("replaced", "image/png"));
        LocalMedia first = Moments.media("kept", "image/png");
        // A second pick before the first upload answers should discard the replaced picture rather
        // than add to it.
        Moments.pick(activity, grid, first); // before the replaced picture's upload has answered
        Server.await(() -> activity.mSelectPictureList.size() == 1);
        // The picker hands back the whole selection, so "kept" arrives again with "added" and must
        // not be uploaded twice.
        Moments.pick(activity, grid, first, Moments.media("added", "image/png")); // the picker returns both
        Server.await(() -> activity.mSelectPictureList.size() >= 2);
        long settled = System.currentTimeMillis() + 1000;
        // One extra second lets a late upload show up as a third path.
        Server.await(() -> System.currentTimeMillis() > settled); // a late upload would add a third path
        assertEquals(2, activity.mSelectPictureList.size());
        String served = Moments.get(activity.mSelectPictureList.get(0)) + "|" + Moments.get(activity.mSelectPictureList.get(1));
        // Uploads can finish in either order, so both orders are accepted.
        assertTrue(served, served.equals("kept|added") || served.equals("added|kept"));
    }

    @Test
    public void nothingToSendShowsTheTipAndCancelCloses() {
        // Empty text with no pictures shows the tip and leaves the screen open; cancel then closes
        // it.
        publish("");
        assertEquals(activity.getString(R.string.tips_send_none), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_left_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenLoggedOutARefusedUploadLeavesTheGridAndPostingAsksToLogIn() throws Exception {
        // Runs once for a picture and once for a video, both with no user logged in.
        for (String type : new String[]{"image/png", "video/mp4"}) {
            Moments.pick(activity, grid, Moments.media("refused", type));
            // The refused upload is removed again, leaving only the add cell.
            Server.await(() -> grid.getAdapter().getItemCount() == 1); // only the add cell again
            assertTrue(activity.mSelectPictureList.isEmpty());

            publish("text only");
            Server.await(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());
            // Dismissing matters because the await checks isShowing, so the second round has to
            // wait for a newly shown prompt.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
