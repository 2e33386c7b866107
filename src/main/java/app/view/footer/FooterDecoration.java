/*
 * Spaces RecyclerView items apart and paints those gaps. getItemOffsets reserves a band above each
 * item past headerCount and a taller band under the last adapter item. onDraw fills the same bands
 * with the divider colour, working from each child's edges. When the last item is on screen, its
 * band also carries the centred "no more" text with a line on each side. Sizes and paints are
 * fixed in the constructor.
 */
package app.view.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;

import app.ui.util.DisplayUtils;

/**
 * 列表项之间的分隔，以及末尾“没有更多了”的提示
 */
public class FooterDecoration extends RecyclerView.ItemDecoration {
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final int DIVIDER_HEIGHT_DP = 14;
    private static final int FOOTER_TOP_SPACING_DP = 60;
    private static final float TEXT_SIZE_DP = 14.0F;
    private static final int LINE_START_MARGIN_DP = 12;
    private static final int TEXT_GAP_DP = 6;

    /**
     * Positions at or below this get no top band; the default -1 gives every item one, while 0
     * exempts only the first.
     */
    private int headerCount;
    /**
     * Pixel heights of the band above each item and of the footer band under the last item.
     */
    private int topSpacing;
    private int bottomSpacing;
    private Paint dividerPaint;
    private Paint textPaint;
    private Paint linePaint;
    /**
     * Inset of each side line from the padded edges, and the space between a line and the text.
     */
    private int lineStartMargin;
    private int textGap;
    private int textWidth;

    public FooterDecoration(Context context) {
        this(context, -1);
    }

    public FooterDecoration(Context context, int headerCount) {
        this.headerCount = headerCount;
        topSpacing = DisplayUtils.dpToPx(context, DIVIDER_HEIGHT_DP);
        bottomSpacing = DisplayUtils.dpToPx(context, FOOTER_TOP_SPACING_DP);
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.dividerColor));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.footerTextColor));
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(DisplayUtils.spToPx(context, TEXT_SIZE_DP));
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(ContextCompat.getColor(context, R.color.dividerLineColor));
        lineStartMargin = DisplayUtils.dpToPx(context, LINE_START_MARGIN_DP);
        textGap = DisplayUtils.dpToPx(context, TEXT_GAP_DP);

        // Measured once because the text and its size never change.
        textWidth = measureTextWidth();
    }

    /**
     * Needs textPaint already sized, since the bounds depend on the text size.
     */
    private int measureTextWidth() {
        Rect bounds = new Rect();
        textPaint.getTextBounds(TEXT_NO_MORE, 0, TEXT_NO_MORE.length(), bounds);
        return bounds.width();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed reports -1, which is not greater than the default headerCount.
        final int position = parent.getChildAdapterPosition(view);

        // 顶部分隔间距
        if (position > headerCount) {
            outRect.top = topSpacing;
        }
        // 底部
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();
        final int leftEdge = parent.getPaddingLeft();
        final int rightEdge = parent.getWidth() - parent.getPaddingRight();
        View child;
        int position;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);

            // Same test as getItemOffsets, so the rectangle exactly fills the reserved space above
            // the child.
            if (position > headerCount) {
                canvas.drawRect(leftEdge, child.getTop() - topSpacing, rightEdge, child.getTop(), dividerPaint);
            }

            if (i == childCount - 1 && position == itemCount - 1) {
                // The band is filled first so the text and lines drawn after it land on top.
                canvas.drawRect(leftEdge, child.getBottom(), rightEdge, child.getBottom() + bottomSpacing, dividerPaint);
                final Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                // Centres the glyphs vertically, e.g. band 1000 to 1180 with top -40 and bottom 10
                // gives baseline 1105, glyphs spanning 1065 to 1115 around 1090.
                final int baseline = (child.getBottom() + bottomSpacing + child.getBottom() - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(TEXT_NO_MORE, (leftEdge + rightEdge) / 2, baseline, textPaint);
                // Lines sit at the band's middle; the left one stops textGap before the text,
                // whose left edge is the centre minus half textWidth.
                canvas.drawLine(lineStartMargin + leftEdge, (child.getBottom() + child.getBottom() + bottomSpacing) / 2,
                    (rightEdge + leftEdge - textWidth) / 2 - textGap, (child.getBottom() + child.getBottom() + bottomSpacing) / 2, linePaint);
                // Mirror of the left line, from textGap past the text to the inset end.
                canvas.drawLine((rightEdge + leftEdge + textWidth) / 2 + textGap, (child.getBottom() + child.getBottom() + bottomSpacing) / 2,
                    rightEdge - lineStartMargin, (child.getBottom() + child.getBottom() + bottomSpacing) / 2, linePaint);
            }
        }
    }
}
