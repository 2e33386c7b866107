/*
 * Adds no behavior; only the inflation constructor exists, so it is created from layout XML.
 */
package com.elvitro.hiproj.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面根布局用的LinearLayout
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
