/*
 * Builds a real RecyclerView of four fixed-height rows with a FooterDecoration attached, lays it
 * out at a fixed size, and asks the decoration for each row's offsets. The expected gap and band
 * are converted from 14 and 60 dp by DisplayUtils.dpToPx, so the assertions hold at any screen
 * density. With a second constructor argument of 0, row 0 gets no offset. With the one-argument
 * constructor, row 0 gets the gap too.
 */
package app.view.footer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.util.DisplayUtils;

import static org.junit.Assert.assertEquals;

/** The list footer decoration: a gap above each row after the headers, and a band under the last row. */
@RunWith(RobolectricTestRunner.class)
public class FooterDecorationTest {

    /**
     * Each of the four rows is 50 px tall inside a 480 by 2000 px box, so all of them fit even
     * with gaps and band at high density. Every row is therefore attached as the child whose index
     * equals its adapter position, which offsets() relies on.
     */
    private static RecyclerView list(Activity activity, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 4; }
        });
        list.addItemDecoration(decoration);
        // RecyclerView lays out its children inside layout(), so the rows exist as soon as this
        // returns. Without these two calls getChildAt would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Calls getItemOffsets directly with a fresh State rather than reading laid-out positions, so
     * the Rect holds exactly what the decoration asks for that child.
     */
    private static Rect offsets(RecyclerView list, RecyclerView.ItemDecoration decoration, int position) {
        Rect out = new Rect();
        decoration.getItemOffsets(out, list.getChildAt(position), list, new RecyclerView.State());
        return out;
    }

    @Test
    public void rowsAfterTheHeadersGetAGapAndTheLastRowTheFooterBand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int gap = DisplayUtils.dpToPx(activity, 14);
        int band = DisplayUtils.dpToPx(activity, 60);
        FooterDecoration oneHeader = new FooterDecoration(activity, 0);
        RecyclerView list = list(activity, oneHeader);
        assertEquals(new Rect(0, 0, 0, 0), offsets(list, oneHeader, 0));
        assertEquals(new Rect(0, gap, 0, 0), offsets(list, oneHeader, 1));
        // Row 3 is the last of the four, so it takes both the gap above and the band below, while
        // rows 1 and 2 take only the gap.
        assertEquals(new Rect(0, gap, 0, band), offsets(list, oneHeader, 3));
        // the rows sit where the offsets put them, and drawing the gaps and the band works
        assertEquals(list.getChildAt(0).getBottom() + gap, list.getChildAt(1).getTop());
        list.draw(new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888)));
        FooterDecoration noHeaders = new FooterDecoration(activity);
        // Built on a list of its own. With the one-argument constructor, even row 0 is pushed down
        // by the gap.
        assertEquals(gap, offsets(list(activity, noHeaders), noHeaders, 0).top);
    }
}
