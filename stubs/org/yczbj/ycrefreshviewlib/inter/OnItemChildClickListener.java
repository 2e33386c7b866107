// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener (library not served).
package org.yczbj.ycrefreshviewlib.inter;

import android.view.View;

public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
