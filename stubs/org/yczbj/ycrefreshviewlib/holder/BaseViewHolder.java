// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.holder.BaseViewHolder (library not served):
// a holder that inflates its row, caches child views and is bound through setData.
package org.yczbj.ycrefreshviewlib.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Position of this row in the adapter's data list. */
    protected int getDataPosition() {
        // This stub has no header rows, so the adapter position is returned as the data position;
        // the library's holder subtracts the adapter's header count from it.
        return getAdapterPosition();
    }

    /** Clicks on the child view go to the adapter's OnItemChildClickListener with the data position. */
    protected void addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view == null) {
            return;
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.Adapter adapter = getBindingAdapter();
                if (adapter instanceof RecyclerArrayAdapter) {
                    OnItemChildClickListener listener = ((RecyclerArrayAdapter) adapter).getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(v, getDataPosition());
                    }
                }
            }
        });
    }

}
