package f.g.a.a.listener;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.PageListView;

import java.util.Map;

public interface Callbacks {

    interface IndexCallback extends PageListView {

        void onPositionChanged(int position, int itemCount);
    }

    /**
     * Presenter whose view is an IndexCallback. Subclasses decide how each map is inserted at,
     * updated at, or swapped in for the whole list.
     */
    abstract class DataCallback extends BasePresenter<IndexCallback> {

        public abstract void insertItem(int position, Map<String, String> params, boolean showProgress);
        public abstract void updateItem(int position, Map<String, String> params, boolean showProgress);

        public abstract void replaceAll(Map<String, String> params, boolean showProgress);
    }
}
