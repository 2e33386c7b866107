package app.adapter.mode;

import com.elvitro.hiproj.android.R;

/**
 * Layout of the default load-more row (DefaultDisplayMode).
 */
final class AppHolder {
    static final int DEFAULT_LAYOUT = R.layout.view_load_more;

    private AppHolder() {
    }
}
