package app.cache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.SendFriendsCircleActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.UserPrefs;
import app.status.AppStatusManager;
import testsupport.Moments;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The picker helper: preview of a picked picture from the grid, and the path a single pick gives. */
@RunWith(RobolectricTestRunner.class)
public class PictureHelperTest {

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        AppStatusManager.getInstance().setStatus(2);
    }

    @Test
    public void aPickedPictureOpensItsPreviewButAVideoDoesNot() throws Exception {
        Server.login("13800000321");
        SendFriendsCircleActivity activity = Robolectric.buildActivity(SendFriendsCircleActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rl_send_image);
        Moments.pick(activity, grid, Moments.media("a video", "video/mp4"), Moments.media("a picture", "image/png"));
        Server.await(() -> activity.mSelectPictureList.size() == 2);
        Moments.layout(grid);

        Moments.allowPickerTap();
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1));
        Moments.allowPickerTap();
        grid.getLayoutManager().findViewByPosition(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSinglePickGivesTheCompressedThenTheCutThenThePickedPath() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        PictureHelper.PictureResultListener listener = new PictureHelper.PictureResultListener() {
            public void selectResultCallback(List<LocalMedia> mediaList) {
            }

            public void selectResultPath(String path) {
                paths.add(path);
            }

            public void deletePictureCallback(List<LocalMedia> mediaList, int position) {
            }
        };
        for (int kind = 0; kind < 4; kind++) {
            LocalMedia media = new LocalMedia();
            media.setPath("/picked.png");
            media.setCut(kind == 1 || kind == 3);
            media.setCutPath("/cut.png");
            media.setCompressed(kind >= 2);
            media.setCompressPath("/compressed.png");
            Moments.allowPickerTap();
            new PictureHelper().openFromActivity(activity, listener);
            assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
            PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(media)));
        }
        assertEquals(Arrays.asList("/picked.png", "/cut.png", "/compressed.png", "/compressed.png"), paths);
    }
}
