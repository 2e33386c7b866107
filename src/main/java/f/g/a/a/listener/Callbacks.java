/*
 * Groups the IndexCallback view interface, which adds a position callback to PageListView, with
 * the abstract DataCallback presenter typed to that view, whose methods load or reload lists using
 * string parameter maps.
 */
package f.g.a.a.listener;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.PageListView;

import java.util.Map;

public interface Callbacks {

    interface IndexCallback extends PageListView {

        void onPositionChanged(int position, int itemCount);
    }

    /**
     * Presenter whose view is an IndexCallback. Subclasses decide which list each request loads.
     */
    abstract class DataCallback extends BasePresenter<IndexCallback> {

        public abstract void loadFeedList(int position, Map<String, String> params, boolean showProgress);
        public abstract void loadUserList(int listType, Map<String, String> params, boolean showProgress);

        public abstract void reloadFeedList(Map<String, String> params, boolean showProgress);
    }
}
