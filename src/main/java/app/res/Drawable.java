package app.res;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.drawable under the name these files use.
 */
public final class Drawable {
    public static final int radio_tab_button = R.drawable.radio_tab_button;
    public static final int radio_tab_item_bg = R.drawable.radio_tab_item_bg;
}
