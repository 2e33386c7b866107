package app.res;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.styleable under the name these files use.
 */
public final class Styleable {
    public static final int[] TAB_LAYOUT = R.styleable.TabLayout;
}
