/*
 * Adds no behavior; only the constructor taking an AttributeSet exists, so it is built from layout
 * XML.
 */
package com.elvitro.hiproj.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 页面根布局用的RelativeLayout
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
