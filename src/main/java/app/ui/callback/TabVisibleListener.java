package app.ui.callback;

import com.fenrario.common.base.BaseFragment2;

/**
 * fragment可见时通知宿主activity
 */
public interface TabVisibleListener {
    /**
     * @param fragment 标签可见了
     */
    void onFragmentVisible(BaseFragment2 fragment);
}
