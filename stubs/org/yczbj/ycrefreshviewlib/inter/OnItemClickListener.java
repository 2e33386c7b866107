// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.inter.OnItemClickListener (library not served).
package org.yczbj.ycrefreshviewlib.inter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
