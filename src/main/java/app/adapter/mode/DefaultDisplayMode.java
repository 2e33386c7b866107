/*
 * Supplies the load-more layout and the ids of its loading, fail and end views, which
 * DisplayModeBase.apply shows or hides according to the current mode.
 */
package app.adapter.mode;

import com.elvitro.hiproj.android.R;

/**
 * item显示模式默认实现类
 */
public final class DefaultDisplayMode extends DisplayModeBase {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

}
