/*
 * A FrameLayout that stretches vertically by laying itself out again from a captured resting
 * height, baseHeight. stretchHeight sizes it to baseHeight plus the given amount, stretchBottom
 * grows it from its current bottom, and getStretchSize reports the current excess over baseHeight.
 */
package com.elvitro.hiproj.android.myview.recyclerview.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.stretch.StretchLayout;

public class TopLayout extends FrameLayout implements StretchLayout {

    public TopLayout(@NonNull Context context) {
        // Captures no height, so baseHeight stays 0 for views built this way.
        super(context);
    }

    public TopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        captureBaseHeight();
    }

    public int baseHeight;

    private void captureBaseHeight() {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than read now, since the height is 0 before layout.
                baseHeight = getHeight();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void stretchHeight(int stretchSize) {
        int height = baseHeight + stretchSize;
        // E.g. baseHeight 200 and stretchSize 50 lay the view out from 0 to 250 without a new
        // measure pass.
        layout(0, 0, getWidth(), height);
    }

    @Override
    public void stretchBottom(int stretchSize) {
        // Grows from the current bottom, so repeated calls add up.
        layout(0, 0, getWidth(), getBottom() + stretchSize);
    }

    @Override
    public int getStretchSize() {
        return getHeight() - baseHeight;
    }
}
