/*
 * Wraps one adapter row so that each child view is searched for by id only on first use; later
 * calls to findView and the setters read the cached view from a SparseArray keyed by id.
 */
package app.lib.widget.recycler.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseRecyclerAdapter rows; child views are looked up once and cached.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked cast: the caller's target type decides V, so a wrong type for the id fails with
     * ClassCastException at the assignment. A missing id caches null, and the next call searches
     * again.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    /** The view must be Checkable (CheckBox, CheckedTextView, ...). */
    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        View view = findView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }
}
