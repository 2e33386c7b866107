package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.layout under the name these files use.
 */
public final class Layout2 {
    public static final int radio_tab_bar = R.layout.radio_tab_bar;
}
