/*
 * Serves only as a holder for the click interface; the private constructor stops it from being
 * instantiated.
 */
package app.recycler.core.list.adapter;

import android.view.View;

/**
 * Click callback of the linear list adapters (BaseRecyclerAdapter.setListener).
 */
public final class RecyclerLinearAdapter {

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    private RecyclerLinearAdapter() {
    }
}
