/*
 * Contract for a collapsible app bar that takes offsets, a scroll range and expand or collapse
 * requests, and reports offset, drag, expansion and fling changes to a listener.
 */
package app.view.appbar;

public interface AppBarView {
    void setAppBarListener(AppBarListener listener);

    void setTransparent(boolean transparent);

    int getMeasuredHeight();

    void setOffset(int contentOffset);

    void setScrollRange(int range, int offset);

    void setCollapsible(boolean collapsible);

    void expand();

    void collapse();

    interface AppBarListener {
        void onOffsetChanged(int offset);

        void onDragStarted();

        void onDragEnded();

        void onExpandedChanged(boolean expand);

        void onFlingChanged(boolean progressing);
    }
}
