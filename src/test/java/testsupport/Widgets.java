/*
 * Hosts single controls in a bare activity on a 1080x1920 screen and works them as a user would.
 * Each layout first drains the main looper, then measures and lays out the tree, so posted changes
 * are in place before a tap or a check. The dialog helpers walk the dialog's decor view depth
 * first to find NumberPicker wheels or the views showing a given text.
 */
package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Hosts a control in a plain activity, as a screen would, and works its lists, wheels and buttons. */
public final class Widgets {

    public static Activity activity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCompat widgets need an AppCompat theme on the context they are built with.
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return a;
    }

    /** Puts the view in the activity's content and lays it out on a 1080x1920 screen. */
    public static <V extends View> V host(Activity a, V view) {
        FrameLayout root = new FrameLayout(a);
        // -1 is MATCH_PARENT, so the view fills the screen.
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        a.setContentView(root);
        layout(root);
        return view;
    }

    public static void layout(View v) {
        // Pending main-thread posts run first, so the measure sees their effects.
        ShadowLooper.idleMainLooper();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of a list after laying out the window that holds it. */
    public static void tapRow(RecyclerView list, int position) {
        // Laying out the whole window first makes the row's holder exist; the second layout
        // applies whatever the click changed.
        layout(list.getRootView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list.getRootView());
    }

    public static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, null, null);
        return wheels;
    }

    /** Turns a wheel to a value the way a fling does: its value-change listener hears it. */
    public static void turn(NumberPicker wheel, int value) {
        // setValueInternal is private, and its true argument makes it notify the value-change
        // listener, which setValue does not.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Clicks the first view in the dialog that shows the text. */
    public static void click(Dialog dialog, String text) {
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), null, found, text);
        // The first match in depth-first order is clicked; when no view shows the text this throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    private static void collect(View v, List<NumberPicker> wheels, List<TextView> texts, String text) {
        if (v instanceof NumberPicker) {
            if (wheels != null) wheels.add((NumberPicker) v);
            // The walk stops at a wheel, so the views inside a NumberPicker are never searched or
            // matched.
            return;
        }
        // Texts are compared by content, whatever CharSequence type the view holds.
        if (texts != null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            texts.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, texts, text);
            }
        }
    }
}
