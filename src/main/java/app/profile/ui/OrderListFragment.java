/*
 * Fragment that shows a paged list in a RecyclerView through a NewsListAdapter, with
 * createPresenter and createView pairing it, as the view, with a NewsPresenter. init binds the
 * views, builds the adapter with a non-scrolling layout manager, hooks a load-more footer and asks
 * for page 1. Page numbers come back through setPageInfo and rows through showDataList or
 * showEmptyView. The isRefreshing flag makes the next showDataList replace the rows instead of
 * appending to them. onResult stores a search keyword and restarts from page 1.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.OrderInfoBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks;
import app.news.NewsPresenter;
import app.session.callback.OrderCallback;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;
import app.model.ErrorInfo;

 public class OrderListFragment extends BaseFragment2<Callbacks.IndexCallback, Callbacks.DataCallback> implements Callbacks.IndexCallback, StringCallback {


    private int pageType;

    public RecyclerView recyclerView;
    public BackToTopView backToTopView;

    /**
     * Set by refreshData or setRefresh, and cleared by the next showDataList (after it clears the
     * adapter) or by showEmptyView.
     */
    private boolean isRefreshing;

    public RecyclerArrayAdapter listAdapter;
    private int placeholder;

    /**
     * One-based current page, raised by the load-more listener and overwritten by setPageInfo.
     */
    private int pageIndex = 1;

    /**
     * Stays 0 until setPageInfo runs, so a load-more before that stops the footer at once.
     */
    private int pageCount;
    private ListeningScrollView scrollView;

    /**
     * Replaced by onResult and reset to empty by refreshOperate.
     */
    private String keyword = "";
    private ImageView emptyImage;

    public OrderListFragment() {
    }

    public OrderListFragment(int pageType) {
        this.pageType = pageType;
    }

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadData() {
        refreshData(false);
    }

    @Override
    public void onPositionChanged(int position, int number) {
        // Badge updates reach only a BaseNewsTabFragment parent; with any other parent, or none,
        // the call does nothing.
        if (getParentFragment() instanceof BaseNewsTabFragment) {
            ((BaseNewsTabFragment) getParentFragment()).updateTabBadge(position, number);
        }
    }

    @Override
    public void onResult(String text) {
        // The new keyword replaces the old one before page 1 is requested with fromCache true.
        keyword = text;
        refreshData(true);
    }


    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    public boolean getIsRefresh() {
        return isRefreshing;
    }

    private SimpleCallback listener;

    @Override
    public final void init() {
        // Needs getView() to be non-null, so init must run after the fragment's view exists.
        backToTopView = getView().findViewById(R.id.layout_data_list_backToTopView);
        recyclerView = getView().findViewById(R.id.layout_data_list_recyclerView);
        scrollView = getView().findViewById(R.id.lsl_roll_body);
        emptyImage = getView().findViewById(R.id.iv_empty_view);
        emptyImage.setVisibility(View.VISIBLE);
        initData();
        // adapter and listAdapter point at the same object: initListener uses the typed field and
        // the paging code uses the generic one.
        adapter = new NewsListAdapter(getContext());
        listAdapter = adapter;

        if (listAdapter == null) {
            return;
        }
        // The list itself never scrolls vertically.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止RecyclerView 滑动
            }
        };

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setMore(R.layout.layout_load_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3 and pageIndex 1, two load-more calls request pages 2 and 3, and
                // the third calls stopMore.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    requestDataList(pageIndex, false);
                } else {
                    listAdapter.stopMore();
                }
            }
        });
        listAdapter.setNoMore(R.layout.layout_no_more);
        initListener();
        // Page 1 is requested only after the adapter and listeners are in place, so the first
        // result has somewhere to land.
        requestDataList(1, true);

    }

    private NewsListAdapter adapter;

    public int getEmptyViewImageId() {
        return R.mipmap.icon_empty_route;
    }

    public int getItemLineHeight() {
        return 10;
    }

    public int getItemLineColor() {
        return R.color.colorGrayOne;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_huodong_list;
    }

    public void requestDataList(int page, boolean fromCache) {

    }


    public void initData() {

    }

    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setActionListener(new OrderCallback() {
            @Override
            public void onOrderChanged(int orderId, OrderInfoBean news) {

            }
        });
    }

    public boolean isRefresh() {
        return isRefreshing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when this fragment was never registered with the default
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEvent(ErrorInfo errorInfo) {
        super.onEvent(errorInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(EventBaseBean bean) {
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public Callbacks.DataCallback createPresenter() {
        return new NewsPresenter(getContext());
    }

    @Override
    public Callbacks.IndexCallback createView() {
        return this;
    }

    /**
     * Raising the flag first makes the page-1 result clear the old rows instead of being appended
     * after them.
     */
    public void refreshData(boolean fromCache) {
        isRefreshing = true;
        requestDataList(1, fromCache);
    }

    public void refreshOperate() {
        keyword = "";
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void setPageInfo(int pageIndex, int pageCount) {
        // These values feed the pageIndex < pageCount check in the load-more listener.
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    public void setRefresh(boolean refresh) {
        isRefreshing = refresh;
    }

    @Override
    public void showDataList(List list) {
        if (listAdapter == null) {
            return;
        }
        // If 10 rows are shown and a refresh brings 10 new ones, the list ends with 10 rows;
        // without a refresh pending, it grows to 20.
        if (isRefreshing) {
            listAdapter.clear();
            isRefreshing = false;
        }
        listAdapter.addAll(list);
    }

    @Override
    public void showEmptyView() {
        // Clears the rows and any pending refresh, so a later page is appended to an empty list.
        if (listAdapter != null) {
            listAdapter.clear();
        }
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (recyclerView == null) {
            return;
        }
    }

    /**
     * Returns this for chaining; the listener is called only from refreshOperate.
     */
    public OrderListFragment setListener(SimpleCallback listener) {
        this.listener = listener;
        return this;
    }
}
