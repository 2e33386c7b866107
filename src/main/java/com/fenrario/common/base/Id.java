package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.id under the name these files use.
 */
public final class Id {
    public static final int radio_tab_group = R.id.radio_tab_group;
    public static final int radio_tab_tip = R.id.radio_tab_tip;
    public static final int radio_tab_title = R.id.radio_tab_title;
}
