/*
 * List screen base. The final init looks up the list and back-to-top views, creates the adapter,
 * wires pull-to-refresh and load-more, and requests page 1. Subclasses fetch data in
 * requestDataList and report back through setPageInfo, showDataList, showEmptyView and
 * stopRefresh. The isRefresh flag links a reload to its reply: set when a reload starts, it makes
 * the next showDataList or showEmptyView clear the old items first. mPage and mTotalPage decide
 * whether load-more asks for another page.
 */
package com.fenrario.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import com.fenrario.common.base.PageListView;
import com.fenrario.common.widget.BackToTopView;

import app.util.AppUtils;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;

import java.util.List;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public abstract class CommonDataListActivity<V extends BaseView, P extends BasePresenter<V>> extends CommonActivity<V, P> implements PageListView {
    public RecyclerArrayAdapter mAdapter;
    public BackToTopView mBackToTopView;
    public YCRefreshView mRecyclerView;
    // 页数
    private int mPage = 1;
    // 总页数
    private int mTotalPage;
    private boolean isRefresh;

    public abstract RecyclerArrayAdapter createAdapter();

    public abstract void requestDataList(int page, boolean refresh);

    public abstract void initData();

    public abstract void initListener();

    @Override
    public final void init() {
        mBackToTopView = findViewById(R.id.back_to_top);
        mRecyclerView = findViewById(R.id.recycler_view);
        initData();
        mAdapter = createAdapter();
        if (mAdapter == null) {
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // 添加分隔线
        RecycleViewItemLine mDivider = new RecycleViewItemLine(this,
                0, (int) AppUtils.dpToPx(getItemLineHeight()), getResources().getColor(getItemLineColor()));
        // The default divider is 10 dp converted to pixels, in the item_line color.
        mRecyclerView.addItemDecoration(mDivider);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshOperate runs first. The page then resets to 1 and isRefresh is set so the
                // reply replaces the list instead of appending.
                refreshOperate();
                mPage = 1;
                isRefresh = true;
                requestDataList(mPage, false);
            }
        });
        mAdapter.setMore(R.layout.load_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after setPageInfo(2, 3) a load-more requests page 3. Once mPage
                // equals mTotalPage, stopMore is called instead. mPage advances before the reply
                // arrives.
                if (mPage < mTotalPage) {
                    mPage += 1;
                    requestDataList(mPage, false);
                } else {
                    mAdapter.stopMore();
                }
            }
        });
        mAdapter.setNoMore(R.layout.no_more);
        // 设置返回顶部
        mBackToTopView.bind(mRecyclerView.getRecyclerView(), 0);
        // The first load passes true as the second argument, while refresh and load-more pass
        // false.
        requestDataList(1, true);
        initListener();
    }

    @Override
    public void showDataList(List items) {
        if (mAdapter == null) {
            return;
        }
        // Only the first reply after a reload clears the list; every later reply appends.
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addAll(items);
    }

    @Override
    public void showEmptyView() {
        // An empty result on a refresh clears the old items and ends refresh mode.
        if (isRefresh) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            isRefresh = false;
        }
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setEmptyView(R.layout.empty_view);
        mRecyclerView.showEmpty();
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            if (getEmptyViewImageId() != 0) {
                emptyView.findViewById(R.id.empty_image).setBackgroundResource(getEmptyViewImageId());
            }
            TextView textView = mRecyclerView.getEmptyView().findViewById(R.id.empty_text);
            String emptyViewContent = getEmptyViewContent();
            if (!TextUtils.isEmpty(emptyViewContent)) {
                textView.setText(emptyViewContent);
            }
        }
    }

    public String getEmptyViewContent() {
        return "";
    }


    public int getItemLineColor() {
        return R.color.item_line;
    }

    public int getItemLineHeight() {
        return 10;
    }

    public int getEmptyViewImageId() {
        return R.mipmap.icon_empty;
    }

    public RecyclerArrayAdapter getAdapter() {
        return mAdapter;
    }

    // 刷新操作
    public void refreshOperate() {
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void refreshData(boolean showProgress) {
        // Unlike pull-to-refresh, this neither resets mPage nor calls refreshOperate. mPage
        // changes only when the subclass reports setPageInfo.
        isRefresh = true;
        requestDataList(1, showProgress);
    }


    /**
     * 设置分页信息PageInfo
     *
     * @param page      page，第一页为1
     * @param totalPage totalPage
     */
    @Override
    public void setPageInfo(int page, int totalPage) {
        // Overwrites the local counters, so these values drive the next load-more decision.
        mPage = page;
        mTotalPage = totalPage;
    }

    /**
     * 关闭刷新动画
     */
    @Override
    public void stopRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

}
