/*
 * Opens ImagePreviewDialog on a fresh activity with comma-separated picture paths served by the
 * stub server and checks paging, saving and closing. show() sets the save buttons' visibility,
 * sets the urls and shows the dialog. It then idles the main looper and lays out the pager so its
 * page views exist. Tests wait until the pictures are BitmapDrawables before saving. The index
 * label reads position/total, and a save is checked through the toast, the dialog closing and the
 * media-scan broadcast pointing at the written file.
 */
package f.e.a.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvitro.hiproj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The zoomable picture pager over comma-separated server paths, with its save buttons. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewDialogTest {
    private ImagePreviewDialog dialog;
    private ViewPager pager;

    @Before
    public void setUp() {
        Server.start();
    }

    private void show(String urls, boolean saveButtons) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ImagePreviewDialog(host);
        dialog.setSaveButtonsVisible(saveButtons);
        dialog.setUrls(urls).show();
        pager = dialog.findViewById(R.id.image_preview_pager);
        // Runs work posted by show before the pager is laid out, so the tests find its page views.
        shadowOf(Looper.getMainLooper()).idle();
        NewsUi.layout(pager);
    }

    private String index() {
        return ((TextView) dialog.findViewById(R.id.image_preview_index)).getText().toString();
    }

    @Test
    public void pagesThePicturesAndSavesTheShownOne() {
        // The trailing comma adds no page: two paths give a count of 2 and the label "1/2", which
        // turns to "2/2" on page 1.
        show("picture/s1,picture/s1,", true);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", index());
        pager.setCurrentItem(1);
        assertEquals("2/2", index());
        // Saving needs decoded pictures, so the test waits until both pages hold bitmaps.
        Server.await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);

        dialog.findViewById(R.id.image_preview_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The newest broadcast must be the media scan, and its path must point at a non-empty
        // saved file.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertTrue(new File(sent.get(sent.size() - 1).getData().getPath()).length() > 0);
    }

    @Test
    public void aSaveThatCannotWriteSaysSo() throws Exception {
        show("picture/s1", true);
        Server.await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "desheng").createNewFile()); // a file where the folder goes
        // With the folder's path taken by a file, the save must fail and show the failure toast
        // instead of the success one.
        dialog.findViewById(R.id.image_preview_save).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSaveButtonsATapOnThePictureCloses() {
        // With the save buttons hidden, both are GONE, and a click on the picture page itself
        // closes the dialog.
        show("picture/s1", false);
        assertEquals(View.GONE, dialog.findViewById(R.id.image_preview_save).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.image_preview_save_all).getVisibility());
        pager.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
