// Stands in for YCRefreshView's org.yczbj.ycrefreshviewlib.view.YCRefreshView (library not served):
// a RecyclerView inside a SwipeRefreshLayout, with an empty view that showEmpty puts in its place.
package org.yczbj.ycrefreshviewlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;

public class YCRefreshView extends FrameLayout {
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mPtrLayout;
    protected ViewGroup mEmptyView;

    public YCRefreshView(Context context) {
        this(context, null);
    }

    public YCRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YCRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attrs reach only FrameLayout here, and this stub reads none of YCRefreshView's own
        // XML attributes, whereas the library reads them in its constructor.
        mPtrLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until a refresh listener is set.
        mPtrLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setId(android.R.id.list);
        mRecyclerView.setItemAnimator(null);
        mPtrLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    /** Sets the adapter and shows the list; later data changes show the empty view when no rows are left. */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update(adapter);
            }
        });
        showRecycler();
    }

    private void update(RecyclerView.Adapter adapter) {
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setEmptyView(int emptyView) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(emptyView, mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView.getChildCount() > 0 ? mEmptyView.getChildAt(0) : null;
    }

    /** Shows the empty view in place of the list, if one was set. */
    public void showEmpty() {
        if (mEmptyView.getChildCount() > 0) {
            mPtrLayout.setRefreshing(false);
            mRecyclerView.setVisibility(INVISIBLE);
            mEmptyView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }

    public void showRecycler() {
        mEmptyView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecyclerView.setVisibility(VISIBLE);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(final boolean isRefreshing) {
        mPtrLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrLayout.setRefreshing(isRefreshing);
            }
        });
    }
}
