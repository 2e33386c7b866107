package lib.ui.widget.picker.listener;

import android.view.View;

/**
 * Called with the three wheel positions when the options picker is confirmed. Returning true keeps
 * the picker open; false closes it.
 */
public interface OnOptionsChosenListener {
    boolean onOptionsChosen(View view, int options1, int options2, int options3);
}
