/*
 * Adds no behavior to LinearLayoutManager; it offers just the constructor with an orientation and
 * a reverse-layout flag.
 */
package com.elvitro.hiproj.android.myview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表用的LinearLayoutManager，调用处按需覆盖canScrollVertically
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
