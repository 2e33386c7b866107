/*
 * Exercises PasswordEditText built with a textPassword input type and hosted through the Widgets
 * helpers. The eye is read from getCompoundDrawables, where index 2 is the right side and index 0
 * the left. Masking is read from the transformation method: a PasswordTransformationMethod means
 * masked, and null means shown. tap() sends a down and an up at a given x, so a tap near the right
 * edge lands on the eye and one at x 10 lands on the text. Saved hierarchy state is restored into
 * a second field with the same id to check that the unmasked state and the eye carry over.
 */
package com.fenrario.common.widget;

import android.app.Activity;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Widgets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The password field: the eye shows with text, a tap on it unmasks, and the state survives a restore. */
@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextTest {
    private final Activity activity = Widgets.activity();
    /**
     * One attribute set reused for every field a test builds.
     */
    private final AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.inputType, "textPassword").build();

    @Test
    public void eyeTapUnmasksAndTheStateIsRestored() {
        PasswordEditText field = Widgets.host(activity, new PasswordEditText(activity, attrs));
        // With no text yet, the right drawable must be absent.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("secret");
        assertNotNull(field.getCompoundDrawables()[2]);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The field starts 200px in from its parent's left edge.
        ((ViewGroup.MarginLayoutParams) field.getLayoutParams()).leftMargin = 200;
        // Lays out again from the root so the margin takes effect. Touch x is relative to the
        // field itself, so width - 5 still falls on the eye even with the field shifted 200px.
        Widgets.layout(field.getRootView());
        tap(field, field.getWidth() - 5);
        assertNull(field.getTransformationMethod());

        // Hierarchy state is stored and restored by view id, so both fields need the same id, 7,
        // for the first one's state to reach the second.
        field.setId(7);
        SparseArray<Parcelable> saved = new SparseArray<>();
        field.saveHierarchyState(saved);
        PasswordEditText again = Widgets.host(activity, new PasswordEditText(activity, attrs));
        again.setId(7);
        again.restoreHierarchyState(saved);
        assertNull(again.getTransformationMethod());
        assertNotNull(again.getCompoundDrawables()[2]);
    }

    @Test
    public void aTapOnTheTextKeepsTheMaskAndClearingHidesTheEye() {
        PasswordEditText field = Widgets.host(activity, new PasswordEditText(activity, attrs));
        field.setText("secret");
        // x 10 is over the text, far from the right-hand eye, so the mask stays.
        tap(field, 10);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // This tap unmasks; clearing the text afterwards must mask again and remove the eye.
        tap(field, field.getWidth() - 5);
        field.setText("");
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    @Config(qualifiers = "ar")
    public void inARightToLeftLayoutTheEyeShowsOnTheLeft() {
        // The ar qualifier gives a right-to-left layout, so the eye is at index 0 and a tap at x
        // 5, near the left edge, hits it.
        PasswordEditText field = Widgets.host(activity, new PasswordEditText(activity, attrs));
        field.setText("secret");
        assertNotNull(field.getCompoundDrawables()[0]);
        tap(field, 5);
        assertNull(field.getTransformationMethod());
        field.setText("");
        assertNull(field.getCompoundDrawables()[0]);
    }

    @Test
    public void withToggleOnTouchTheTextShowsOnlyWhileTheEyeIsHeld() {
        // With toggleOnTouch on, the eye works only while held: the down shows the text, and the
        // up 500 ms later masks it again.
        PasswordEditText field = Widgets.host(activity, new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "textPassword")
                .addAttribute(com.elvitro.hiproj.android.R.attr.toggleOnTouch, "true").build()));
        field.setText("secret");
        long now = SystemClock.uptimeMillis();
        float x = field.getWidth() - 5;
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        assertNull(field.getTransformationMethod());
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * Both events share the down time and x and come 50 ms apart, with y 10 inside the field.
     */
    private static void tap(PasswordEditText field, float x) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
