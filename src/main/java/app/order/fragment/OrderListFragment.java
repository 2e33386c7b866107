/*
 * Shows the orders of one state in a RecyclerView that this fragment builds itself, with one-based
 * pages and a load-more footer. init reads the arguments, installs a NewsListAdapter and requests
 * page 1 through NewsPresenter.loadFeedList. setPageInfo records the page numbers from each
 * response, and the load-more callback compares them to decide whether to request another page or
 * stop. The refreshing flag, set by refreshData, makes the next delivered page replace the list. A
 * bill number given to onResult filters requests until refreshOperate clears it, and the fragment
 * stays registered with EventBus from initData until onDestroy.
 */
package app.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.base.BaseFragment2;
import app.model.ErrorInfo;
import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.OrderInfoBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks.DataCallback;
import f.g.a.a.listener.Callbacks.IndexCallback;
import app.profile.ui.BaseNewsTabFragment;
import app.news.NewsPresenter;
import app.session.callback.OrderCallback;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class OrderListFragment extends BaseFragment2<IndexCallback, DataCallback> implements IndexCallback, StringCallback {
    private NewsListAdapter adapter;
    private String billNo = "";
    public RecyclerView recyclerView;
    public BackToTopView backToTopView;
    public RecyclerArrayAdapter listAdapter;

    private boolean refreshing = false;
    private int orderState;

    /**
     * One-based; after each response, setPageInfo sets it to the last page loaded.
     */
    private int pageNumber = 1;
    /**
     * Stays 0 until the first setPageInfo, so a load-more before any response stops at once.
     */
    private int totalPages;

    private int pendingCount;
    public static int getPageNumber(OrderListFragment fragment) {
        return fragment.pageNumber;
    }

    /**
     * Returns the value from before the increment; the load-more callback reads the new value with
     * getPageNumber afterwards.
     */
    public static int nextPage(OrderListFragment fragment) {
        return fragment.pageNumber++;
    }

    public static int getTotalPages(OrderListFragment fragment) {
        return fragment.totalPages;
    }

    private SimpleCallback refreshCallback;
    private ListeningScrollView scrollView;


    public static OrderListFragment newInstance(int orderState) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OrderListFragment() {
    }

    public OrderListFragment(int orderState) {
        this.orderState = orderState;
    }

    public boolean isRefresh() {
        return refreshing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_list;
    }

    @Override
    public final void init() {
        backToTopView = getView().findViewById(R.id.layout_data_list_backToTopView);
        recyclerView = getView().findViewById(R.id.layout_data_list_recyclerView);
        // All three views are looked up from getView, which must already exist, so init can run
        // only after the view is created.
        scrollView = getView().findViewById(R.id.lsl_roll_body);
        initData();
        adapter = new NewsListAdapter(getContext());
        listAdapter = adapter;
        if (listAdapter == null) {
            return;
        }
        // The RecyclerView never scrolls vertically by itself, and the cast below assumes
        // MyLinearLayoutManager extends LinearLayoutManager.
        RecyclerView.LayoutManager manager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(listAdapter);

        // Worked case: a first response with setPageInfo(2, 3) leaves pageNumber 1 and totalPages
        // 3. Load-more sees 1 < 3, moves to 2 and requests page 2, and after setPageInfo(3, 3) it
        // requests page 3. Once a response leaves pageNumber at 3, the check fails and stopMore
        // ends loading.
        listAdapter.setMore(R.layout.layout_load_more, new OnLoadMoreListener() {//加载更多回调
            @Override
            public void onLoadMore() {//加载更多
                if(getPageNumber(OrderListFragment.this) < getTotalPages(OrderListFragment.this)){
                    nextPage(OrderListFragment.this);
                    requestDataList(getPageNumber(OrderListFragment.this),false);
                }else{
                    listAdapter.stopMore();
                }
            }
        });
        // The footer shown once loading more has been stopped.
        listAdapter.setNoMore(R.layout.layout_no_more);

        initListener();
        // The initial load asks for page 1 with the dialog shown.
        requestDataList(1, true);
    }

    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        // Without arguments, orderState keeps the constructor value, or 0.
        if (bundle != null && !bundle.isEmpty()) {
            orderState = bundle.getInt("orderState", 0);
        }
    }

    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        adapter.setActionListener(new OrderCallback() {
            @Override
            public void onOrderChanged(int tag, OrderInfoBean data) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so EventBus drops this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEvent(ErrorInfo event) {
        super.onEvent(event);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public DataCallback createPresenter() {
        return new NewsPresenter(getContext());
    }

    @Override
    public IndexCallback createView() {
        return this;
    }

    @Override
    public void onPositionChanged(int position, int number) {
        // Forwards tab badge counts only when the parent fragment is a BaseNewsTabFragment.
        if(getParentFragment() instanceof BaseNewsTabFragment){
            ((BaseNewsTabFragment) getParentFragment()).updateTabBadge(position, number);
        }
    }

    @Override
    public void onResult(String tag) {
        // The tag becomes the billno filter, and the list reloads from page 1, replacing its
        // items.
        billNo = tag;
        refreshData(true);
    }

    public void refreshData(boolean isDialog) {
        refreshing = true;
        // pageNumber is not reset here; setPageInfo sets it from the page 1 response.
        requestDataList(1, isDialog);
    }

    public void requestDataList(int pageNumber, boolean isDialog) {

        final Map<String, String> map = new HashMap<>();

        // Example: page 2, state 1 and billNo B7 send limit=10, offset=1, page=2, isstate=1,
        // billno=B7.
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("page", "" + pageNumber);
        map.put("isstate", "" + orderState);

        if(!TextUtils.isEmpty(billNo)) {
            map.put("billno", billNo);
        }

        getPresenter().loadFeedList(orderState, map, isDialog);
    }

    @Override
    public void setPageInfo(int nextPage, int totalPage) {
        // pageNumber is the last page loaded, so load-more advances to nextPage.
        this.pageNumber=nextPage - 1;
        this.totalPages=totalPage;
    }

    @Override
    public void showDataList(List list) {
        if (listAdapter == null) {
            return;
        }
        // A refresh clears the old items before this page is added, while load-more pages are
        // appended.
        if (refreshing) {
            listAdapter.clear();
            refreshing = false;
        }

        listAdapter.addAll(list);
    }

    @Override
    public void showEmptyView() {
        // Any empty response clears the list, whether it answers a refresh or a later page.
        if (listAdapter != null) {
            listAdapter.clear();
        }
        if (refreshing) {
            refreshing = false;
        }

        if (recyclerView == null) {
            return;
        }
    }

    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    public int getEmptyViewImageId() {
        return R.mipmap.icon_empty_route;
    }

    public int getItemLineColor() {
        return R.color.colorGrayOne;
    }

    public int getItemLineHeight() {
        return 10;
    }

    /**
     * Returns this for chaining after newInstance.
     */
    public OrderListFragment setOperateCallback(SimpleCallback callback) {
        this.refreshCallback = callback;
        return this;
    }

    @Override
    public void stopRefresh() {

    }

    public void refreshOperate() {
        // Clearing billNo makes later requests omit the filter, and the callback, if set, then
        // gets onComplete.
        billNo = "";
        if (refreshCallback != null) {
            refreshCallback.onComplete();
        }
    }

    public boolean getIsRefresh() {
        return refreshing;
    }

    public void setRefresh(boolean refresh) {
        // Setting this to true makes the next showDataList clear the list first.
        this.refreshing = refresh;
    }

    /**
     * EventBus delivers each EventBaseBean posted while this fragment is registered here, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(EventBaseBean data) {

    }

    private void reload() {
        refreshData(false);
    }

    /**
     * Builds and shows a confirmation dialog whose positive button puts the order number and
     * amount into a Bundle under payListNum and moneyNum.
     */
    private void showPayDialog(String money, String orderNumber) {
        new MaterialDialog.Builder(getActivity())
                .content("此订单还未支付，是否去支付")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payListNum", orderNumber);
                        bundle.putString("moneyNum", money);
                    }
                }).build()
                .show();
    }
}
