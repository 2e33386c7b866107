package com.elvitro.hiproj.android.myview.recyclerview.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 标题栏上的正方形图片按钮：宽度等于高度
 */
public class SquareImageBtn extends AppCompatImageView {

    public SquareImageBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredHeight();
        setMeasuredDimension(size, size);
    }
}
