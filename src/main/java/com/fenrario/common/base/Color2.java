package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.color under the name these files use.
 */
public final class Color2 {
    public static final int radio_tab_item_text = R.color.radio_tab_item_text;
    public static final int radio_tab_title = R.color.radio_tab_title;
}
