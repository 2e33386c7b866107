// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener (library not served).
package org.yczbj.ycrefreshviewlib.inter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
