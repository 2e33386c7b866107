/*
 * Draws one rounded rectangle whose place onDraw computes from pos, percent and the view width.
 * Every setter that changes the look calls invalidate; setParamCurrentPos does not, since it sets
 * up the position before the first draw.
 */
package app.view.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Tab indicator: a rounded bar under one of num equal tabs, inset by margin on each side. The bar
 * sits at the current position plus a scroll fraction set through setPercent (-1..1).
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int num = 1;
    private int margin;
    private int roundCorner;
    private int pos;
    private float percent;

    public IndicatorView(Context context) {
        super(context);
    }

    public void setNum(int num) {
        // Clamped to at least 1 so onDraw never divides by zero.
        this.num = Math.max(1, num);
        invalidate();
    }

    public void setMargin(int margin) {
        this.margin = margin;
        invalidate();
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Sets the starting position before the view is shown. */
    public void setParamCurrentPos(int pos) {
        this.pos = pos;
        this.percent = 0;
    }

    /** Offset from the current position while a page scrolls, in tab widths. */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public int getPos() {
        return pos;
    }

    /** Jumps to the position at once, dropping any scroll offset. */
    public void setCurrentNoAnim(int pos) {
        this.pos = pos;
        this.percent = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / num;
        // Example: width 400, num 4, margin 10, pos 1 and percent 0.5 give tabWidth 100, left 160
        // and right 240, so an 80-pixel bar sits halfway between tabs 1 and 2.
        float left = (pos + percent) * tabWidth + margin;
        // Top 0 and bottom getHeight make the bar fill the view's full height.
        rect.set(left, 0, left + tabWidth - 2 * margin, getHeight());
        canvas.drawRoundRect(rect, roundCorner, roundCorner, paint);
    }
}
