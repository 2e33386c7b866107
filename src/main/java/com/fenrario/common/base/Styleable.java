package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

/**
 * The app's R.styleable under the name these files use.
 */
public final class Styleable {
    public static final int[] RadioTabBar = R.styleable.RadioTabBar;
    public static final int RadioTabBar_alignMode = R.styleable.RadioTabBar_alignMode;
    public static final int RadioTabBar_defaultIndex = R.styleable.RadioTabBar_defaultIndex;
    public static final int RadioTabBar_endPadding = R.styleable.RadioTabBar_endPadding;
    public static final int RadioTabBar_itemBackground = R.styleable.RadioTabBar_itemBackground;
    public static final int RadioTabBar_itemEnabled = R.styleable.RadioTabBar_itemEnabled;
    public static final int RadioTabBar_itemHeight = R.styleable.RadioTabBar_itemHeight;
    public static final int RadioTabBar_itemMargin = R.styleable.RadioTabBar_itemMargin;
    public static final int RadioTabBar_itemTextSize = R.styleable.RadioTabBar_itemTextSize;
    public static final int RadioTabBar_labels = R.styleable.RadioTabBar_labels;
    public static final int RadioTabBar_showTip = R.styleable.RadioTabBar_showTip;
    public static final int RadioTabBar_startPadding = R.styleable.RadioTabBar_startPadding;
    public static final int RadioTabBar_title = R.styleable.RadioTabBar_title;
    public static final int RadioTabBar_titleColor = R.styleable.RadioTabBar_titleColor;
    public static final int RadioTabBar_values = R.styleable.RadioTabBar_values;
    public static final int RadioTabBar_verticalPadding = R.styleable.RadioTabBar_verticalPadding;
}
