/*
 * Drives SignatureView with synthetic MotionEvents. Checks the signed flag, the stroke reports
 * sent to the setTouch callback, the cropped bitmap saved as a file, clearing, and that the view
 * image from getBitMap is not recycled.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signature pad: a stroke marks it signed, the cropped image saves to a file, clear starts over. */
@RunWith(RobolectricTestRunner.class)
public class SignatureViewTest {
    private final Activity activity = Widgets.activity();

    @Test
    public void strokeSignsThePadAndTheSignatureSavesAsAPng() {
        SignatureView pad = Widgets.host(activity, new SignatureView(activity));
        List<Boolean> strokes = new ArrayList<>();
        // setTouch receives a Boolean with every report; the list is only used to count them.
        pad.setTouch(strokes::add);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 101, 101); // under 3 px: no line yet
        // A down and a 1 px move have drawn nothing yet, so the pad is not signed.
        assertFalse(pad.getTouched());
        touch(pad, MotionEvent.ACTION_MOVE, 300, 200);
        // Four events in all, two of them moves: 4 + 2 gives the 6 reports asserted next.
        touch(pad, MotionEvent.ACTION_UP, 300, 200);
        assertTrue(pad.getTouched());
        assertEquals(6, strokes.size()); // each event starts a stroke report, moves add one more

        Bitmap signature = pad.getCroppedBitmap();
        // saveSignature writes the bitmap and returns its file. A non-empty file shows that image
        // data was written.
        File file = pad.saveSignature(signature);
        assertTrue(file.getName().startsWith("signature"));
        assertTrue(file.length() > 0);

        pad.clear();
        assertFalse(pad.getTouched());
        assertNotNull(pad.getCroppedBitmap()); // a blank pad still gives an image
        // With no bitmap there is nothing to save, and null comes back instead of a file.
        assertNull(pad.saveSignature(null));
    }

    @Test
    public void theViewImageStaysUsableAfterItIsTaken() {
        SignatureView pad = Widgets.host(activity, new SignatureView(activity));
        pad.layout(0, 0, 400, 200); // a pad's size, within the platform's drawing cache limit
        assertFalse(pad.getBitMap().isRecycled());
    }

    /**
     * Down time and event time are both now, and metaState is 0. The event goes through
     * dispatchTouchEvent, so the view's own touch handling runs.
     */
    private static void touch(SignatureView pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
