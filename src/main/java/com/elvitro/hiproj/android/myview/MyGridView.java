/*
 * Overrides only measurement, so the grid reports the full height of all its rows instead of
 * scrolling inside its parent.
 */
package com.elvitro.hiproj.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度撑满全部行的GridView，放在ScrollView或列表里使用，本身不滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets the grid measure the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size in expandSpec is shifted right by 2 because the top two bits of a measure spec
        // hold the mode, so the size must fit in the remaining 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
