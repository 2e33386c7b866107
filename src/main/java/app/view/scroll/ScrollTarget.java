/*
 * Scrollable target that is laid out in bounds, scrolled directly or over a duration, and reports
 * top or bottom.
 */
package app.view.scroll;

public interface ScrollTarget {
    void layoutBounds(int left, int top, int right, int bottom);

    void scrollToOffset(int scrollOffset, int duration);

    void setMoveY(int moveY);

    int getMoveY();

    void setOffsetY(int top);

    void stopScroll();

    void scrollBy(int deltaY);

    boolean isAtTop();

    boolean isAtBottom();
}
