package lib.ui.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Count badge over a target view. attachTo puts the target and the badge into one FrameLayout in
 * the target's place, so the badge sits on the target's corner given by anchorGravity.
 */
public class CountBadgeView extends AppCompatTextView implements CountBadge {
    private final GradientDrawable background = new GradientDrawable();
    private int anchorGravity = Gravity.END | Gravity.TOP;

    public CountBadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) dp(16));
        setMinHeight((int) dp(16));
        setPadding((int) dp(4), 0, (int) dp(4), 0);
        setVisibility(GONE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CountBadge attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, anchorGravity));
            parent.addView(container, index, params);
        }
        return this;
    }

    @Override
    public CountBadge shadowEnabled(boolean enabled) {
        setElevation(enabled ? dp(1) : 0);
        return this;
    }

    @Override
    public CountBadge fillColor(int color) {
        background.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public CountBadge anchorGravity(int gravity) {
        anchorGravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
        return this;
    }

    @Override
    public CountBadge labelColor(int color) {
        setTextColor(color);
        return this;
    }

    @Override
    public CountBadge labelSize(float size, boolean isSp) {
        setTextSize(isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public CountBadge showNumber(int number) {
        if (number == 0) {
            setVisibility(GONE);
        } else {
            setText(number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
            setVisibility(VISIBLE);
        }
        return this;
    }
}
