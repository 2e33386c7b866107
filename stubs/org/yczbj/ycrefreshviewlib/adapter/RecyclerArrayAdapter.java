// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter (library not served):
// a list adapter over a List<T> with item / child click listeners and a load-more footer
// (more view while more pages may come, no-more view once stopMore is called or a page adds nothing).
package org.yczbj.ycrefreshviewlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /** Footer view types; negative so they never meet a type from getViewType. */
    private static final int FOOTER_HIDE = -520;
    private static final int FOOTER_MORE = -521;
    private static final int FOOTER_NO_MORE = -523;

    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private boolean hasFooter;
    private int footerState = FOOTER_HIDE;
    private boolean hasMore;
    private boolean hasNoMore;
    private boolean isLoadingMore;
    private int moreRes;
    private int noMoreRes;
    private OnLoadMoreListener loadMoreListener;

    /**
     * The context is ignored in this stub, whereas the library's adapter keeps it for its own use.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_HIDE || viewType == FOOTER_MORE || viewType == FOOTER_NO_MORE) {
            return new BaseViewHolder(createFooterView(parent, viewType));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    private View createFooterView(ViewGroup parent, int state) {
        View view = null;
        if (state == FOOTER_MORE) {
            view = inflate(parent, moreRes);
        } else if (state == FOOTER_NO_MORE) {
            view = inflate(parent, noMoreRes);
        }
        if (view == null) {
            view = new FrameLayout(parent.getContext());
        }
        return view;
    }

    private View inflate(ViewGroup parent, int res) {
        return res == 0 ? null : LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasFooter && position == mObjects.size()) {
            return footerState;
        }
        return getViewType(position);
    }

    @Override
    public final int getItemCount() {
        return mObjects.size() + (hasFooter ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (hasFooter && position == mObjects.size()) {
            if (footerState == FOOTER_MORE) {
                // The more view came into sight: ask for the next page once, after this layout pass.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (footerState == FOOTER_MORE && !isLoadingMore && loadMoreListener != null) {
                            isLoadingMore = true;
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        holder.setData(getItem(position));
    }

    private void setFooterState(int state) {
        footerState = state;
        if (hasFooter) {
            notifyItemChanged(mObjects.size());
        }
    }

    private void addFooter() {
        if (!hasFooter) {
            hasFooter = true;
            notifyItemInserted(mObjects.size());
        }
    }

    /** A page of size n arrived: with a more view, 0 means the end, else more may come. */
    private void onDataAdded(int length) {
        if (hasMore) {
            if (length == 0) {
                if (footerState != FOOTER_NO_MORE) {
                    setFooterState(FOOTER_NO_MORE);
                }
            } else {
                setFooterState(FOOTER_MORE);
            }
        } else if (hasNoMore) {
            setFooterState(FOOTER_NO_MORE);
        }
        isLoadingMore = false;
    }

    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        setMoreListener(listener);
    }

    private void setMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        hasMore = true;
        addFooter();
        if (getCount() > 0) {
            onDataAdded(getCount());
        }
    }

    public void setNoMore(int res) {
        noMoreRes = res;
        hasNoMore = true;
        addFooter();
    }

    /** No more pages: the footer shows the no-more view and load-more stops asking. */
    public void stopMore() {
        setFooterState(FOOTER_NO_MORE);
        isLoadingMore = false;
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(mObjects.size() - count, count);
        }
        onDataAdded(count);
    }

    public void clear() {
        mObjects.clear();
        footerState = FOOTER_HIDE;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Number of data rows, without the footer. */
    public int getCount() {
        return mObjects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}
