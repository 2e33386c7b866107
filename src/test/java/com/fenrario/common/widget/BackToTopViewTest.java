/*
 * Places a BackToTopView over a 100-row RecyclerView in a frame and binds it to the list with a
 * threshold of 3. It checks that the button stays hidden after a short scroll, shows after a long
 * one, and on click brings the list back to row 0 and hides again. layout() measures and places
 * the views by hand at 480 by 800 so the rows have real positions to scroll through.
 */
package com.fenrario.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The lists' back-to-top button shows once the list is scrolled past the given row and takes it back up. */
@RunWith(RobolectricTestRunner.class)
public class BackToTopViewTest {

    @Test
    public void showsAfterScrollingAndClickGoesBackToTheFirstRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // Each row is exactly 100px tall in an 800px list, so eight rows fill the screen
                // and a scroll offset maps straight to a row.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 100; }
        });
        FrameLayout host = new FrameLayout(activity);
        BackToTopView top = new BackToTopView(activity);
        // Starts GONE so the first assertion checks that a short scroll does not show it.
        top.setVisibility(View.GONE);
        host.addView(list, new FrameLayout.LayoutParams(-1, -1));
        host.addView(top, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(host);
        top.bind(list, 3);
        layout(host);
        // 250px down puts row 2 at the top, still before row 3, so the button stays gone.
        list.scrollBy(0, 250);
        assertEquals(View.GONE, top.getVisibility());
        // Another 1500px makes the offset 1750, so row 17 is first on screen, well past 3, and the
        // button shows.
        list.scrollBy(0, 1500);
        assertEquals(View.VISIBLE, top.getVisibility());
        // A layout pass after the click lets the list place its children again before the first
        // visible position is read back as 0.
        top.performClick();
        layout(host);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
    }

    /**
     * Exact measure specs give fixed sizes without a window's own layout pass.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
