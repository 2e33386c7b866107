// Stands in for com.shehuan.niv.NiceImageView (NiceImageView, JitPack only, not served): the app
// only uses it as an ImageView in layouts, so it is a plain AppCompatImageView.
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Its corner, border and circle attributes are ignored.
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
