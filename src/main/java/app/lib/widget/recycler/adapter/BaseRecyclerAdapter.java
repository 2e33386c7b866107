/*
 * Base RecyclerView adapter that owns one final data list and one selected index. Subclasses give
 * the layout for each view type and bind each row. Every row's click is sent to the listener with
 * the item looked up at click time. Callers change rows by editing getData and then notifying, and
 * selection changes redraw all rows.
 */
package app.lib.widget.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.core.list.adapter.RecyclerLinearAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own data list with one selected position (-1 = none). Subclasses give the
 * row layout and bind each row; a click on a row goes to the listener set with setListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The list is final and is never replaced, so the reference from getData stays valid after
     * clear.
     */
    private final List<T> mData = new ArrayList<>();
    private int mSelectedPosition = -1;
    private RecyclerLinearAdapter.OnItemClickListener<T> mListener;

    public BaseRecyclerAdapter() {
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(@NonNull RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the parent's layout params
        // apply and RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // Set before bindItem, so a row that sets its own click listener there keeps it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the row's current item is the one
                // reported.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    // If the data changed without a notify, getItem can give null here and the
                    // listener receives it.
                    mListener.onItemClick(v, getItem(pos), pos);
                }
            }
        });
        bindItem(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The live list: changes made by the caller change the adapter (notify afterwards). */
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions give null, not an exception. This covers -1 and a stale index
        // after removals.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void clear() {
        mData.clear();
        // The selected index is left as it is. Once the list is empty, getSelectedItem returns
        // null.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Any value is accepted without a range check. Every row is rebound, so the previously
        // selected row and the new one both redraw.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /** Null while nothing is selected. */
    public T getSelectedItem() {
        return getItem(mSelectedPosition);
    }

    public void setListener(RecyclerLinearAdapter.OnItemClickListener<T> listener) {
        mListener = listener;
    }
}
