/*
 * Paged list fragment. init, which BaseFragment2 runs once per view, finds the refresh recycler
 * and back-to-top views, gets the adapter from the subclass, wires pull-to-refresh and load-more,
 * then requests page 1. The subclass's requestDataList fetches a page and reports back through
 * PageListView: setPageInfo records the current and total page, and showDataList appends items.
 * showEmptyView clears the list and shows the empty layout, and stopRefresh ends the refresh
 * spinner. isRefresh is the shared flag telling showDataList to clear old items first.
 */
package com.fenrario.common.base;

import com.elvitro.hiproj.android.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

import com.fenrario.common.widget.BackToTopView;

import java.util.List;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public abstract class BaseRefreshListFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment2<V, P> implements PageListView {
    public RecyclerArrayAdapter mAdapter;
    public YCRefreshView mRecyclerView;
    public BackToTopView mBackToTopView;
    /**
     * Page last requested or reported; starts at 1.
     */
    private int mPage = 1;
    /**
     * Stays 0 until setPageInfo runs, so load-more stops immediately before then.
     */
    private int mTotalPage;
    private boolean isRefresh;

    @Override
    public final void init() {
        // getView() here is the fragment's root view created in onCreateView.
        mBackToTopView = getView().findViewById(R.id.back_to_top_view);
        mRecyclerView = getView().findViewById(R.id.refresh_recycler_view);
        // initData runs before createAdapter, so the adapter factory can use what it prepared.
        initData();
        mAdapter = createAdapter();
        if (mAdapter == null) {
            // Without an adapter there is no list wiring and no first request, and showDataList
            // ignores results.
            return;
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // getItemLineHeight is in dp and converted to pixels; getItemLineColor returns a color
        // resource id resolved here.
        RecycleViewItemLine divider = new RecycleViewItemLine(getContext(), 0, (int) AppUtils.dpToPx(getItemLineHeight()), getResources().getColor(getItemLineColor()));
        if (isNeedRecycleViewItemLine()) {
            mRecyclerView.addItemDecoration(divider);
        }

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOperate();
                // Going back to page 1 and setting isRefresh makes the next showDataList replace
                // the old items.
                mPage = 1;
                isRefresh = true;
                requestDataList(mPage, false);
            }
        });
        mAdapter.setMore(R.layout.load_more_view, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after setPageInfo(2, 3), load-more sets mPage to 3 and requests page 3.
                // The next load-more finds 3 < 3 false and calls stopMore.
                if (mPage < mTotalPage) {
                    mPage += 1;
                    requestDataList(mPage, false);
                } else {
                    mAdapter.stopMore();
                }
            }
        });
        mAdapter.setNoMore(R.layout.no_more_view);
        mBackToTopView.bind(mRecyclerView.getRecyclerView(), 0);
        initListener();
        // The first request shows progress and leaves isRefresh false, so its items are appended
        // to the empty adapter.
        requestDataList(1, true);
    }

    public abstract RecyclerArrayAdapter createAdapter();

    public abstract void initListener();

    public abstract void requestDataList(int page, boolean showProgress);

    public abstract void initData();

    public void refreshOperate() {

    }

    @Override
    public void showDataList(List data) {
        if (mAdapter == null) {
            return;
        }
        // After a refresh the old pages are cleared once, then this page is added.
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addAll(data);
    }

    @Override
    public void showEmptyView() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        // An empty result also uses up the refresh flag, so the next page appends.
        if (isRefresh) {
            isRefresh = false;
        }
        if (mRecyclerView == null) {
            return;
        }
        // The empty layout is set each time, then its image and text are customised.
        mRecyclerView.setEmptyView(R.layout.empty_view);
        mRecyclerView.showEmpty();
        View emptyLayout = mRecyclerView.getEmptyView();
        if (emptyLayout != null) {
            // An image id of 0 keeps the layout's own image; the default is
            // R.drawable.empty_picture.
            if (getEmptyViewImageId() != 0) {
                View pic = emptyLayout.findViewById(R.id.empty_image);
                pic.setBackgroundResource(getEmptyViewImageId());
            }
            TextView content = mRecyclerView.getEmptyView().findViewById(R.id.empty_text);
            String text = getEmptyViewContent();
            // An empty string, the default, leaves the layout's text unchanged.
            if (!TextUtils.isEmpty(text)) {
                content.setText(text);
            }
        }
    }

    public String getEmptyViewContent() {
        return "";
    }

    public int getEmptyViewImageId() {
        return R.drawable.empty_picture;
    }

    @Override
    public void stopRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void setPageInfo(int page, int totalPage) {
        mPage = page;
        mTotalPage = totalPage;
    }

    public RecyclerArrayAdapter getAdapter() {
        return mAdapter;
    }

    public int getItemLineColor() {
        return R.color.item_line_color;
    }

    public boolean isNeedRecycleViewItemLine() {
        return true;
    }

    public int getItemLineHeight() {
        return 10;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * cache is passed as the showProgress argument. mPage stays as it is until setPageInfo reports
     * the new page.
     */
    public void refreshData(boolean cache) {
        isRefresh = true;
        requestDataList(1, cache);
    }
}
