/*
 * Holds a RecyclerView row and caches its child views by id in a SparseArray. Only the first
 * lookup of each id walks the view tree.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the provider adapters (ItemProvider, DisplayModeBase); child views are cached.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A null result is cached too. Because get returns null for it, a missing id is looked up
        // again each time.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    /** Shows the child view, or removes it from the layout (GONE). */
    public ItemHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
