package lib.ui.widget.badge;

/**
 * A count badge drawn over a target view; the setters return the badge so calls can be chained.
 */
public interface CountBadge {
    CountBadge shadowEnabled(boolean enabled);

    CountBadge fillColor(int color);

    CountBadge anchorGravity(int gravity);

    CountBadge labelColor(int color);

    CountBadge labelSize(float size, boolean isSp);

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    CountBadge showNumber(int number);
}
