package app.adapter.mode;

import com.elvitro.hiproj.android.R;

/**
 * View ids in the default load-more row: FIRST the end view, SECOND the failure view, THIRD the
 * loading view (see DisplayModeBase.apply).
 */
final class Res {
    static final int FIRST = R.id.load_more_load_end_view;
    static final int SECOND = R.id.load_more_load_fail_view;
    static final int THIRD = R.id.load_more_loading_view;

    private Res() {
    }
}
