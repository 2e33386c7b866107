/*
 * Shows an author's news entries in a RecyclerView that this fragment builds and pages by itself,
 * with zero-based page numbers. init looks up the views, reads the arguments through initData,
 * installs a NewsListAdapter and asks NewsPresenter.loadUserList for page 0. Responses arrive
 * through setPageInfo, showDataList and showEmptyView. The refreshing flag is set by refreshData
 * and cleared once data or an empty result arrives, and it decides whether the list is replaced or
 * appended. Each delivered page also posts an EventBaseBean, and the fragment stays registered
 * with EventBus from initData until onDestroy.
 */
package app.order.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.base.BaseFragment2;
import app.model.ErrorInfo;
import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.OrderInfoBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks.DataCallback;
import f.g.a.a.listener.Callbacks.IndexCallback;
import app.profile.ui.BaseNewsTabFragment;
import app.news.NewsPresenter;
import app.session.callback.OrderCallback;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;
import app.ui.util.DetailLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BaseFragment2<IndexCallback, DataCallback> implements IndexCallback, StringCallback {
    private NewsListAdapter adapter;
    private String billNo = "";
    public RecyclerView recyclerView;
    public BackToTopView backToTopView;
    public RecyclerArrayAdapter listAdapter;

    /**
     * True between refreshData and the next response; while it is true, the next showDataList or
     * showEmptyView clears the list first.
     */
    private boolean refreshing = false;

    /**
     * Zero-based: the first request and every refresh ask for page 0.
     */
    private int pageNumber = 0;
    private int orderState;
    private int totalPages;
    private int pageSize;

    private String fragmentValue;
    private String authorId;

    /**
     * Static accessor for the adapter, which the item click listener uses to read the clicked
     * entry.
     */
    public static NewsListAdapter getAdapter(NewsListFragment fragment) {
        return fragment.adapter;
    }

    private SimpleCallback refreshCallback;

    /**
     * authorId is stored under keyAuthorIdState, and initData reads it back under the same key.
     */
    public static NewsListFragment newInstance(int orderState,String authorId,String fragmentValue) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        bundle.putString("keyAuthorIdState", authorId);
        bundle.putString("fragmentValue", fragmentValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    public NewsListFragment() {
    }

    public NewsListFragment(int orderState) {
        this.orderState = orderState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_list;
    }

    @Override
    public final void init() {
        // getView must be non-null here, so init has to run after the fragment's view exists.
        backToTopView = getView().findViewById(R.id.layout_data_list_backToTopView);
        recyclerView = getView().findViewById(R.id.layout_data_list_recyclerView);
        // initData runs before the first request so that orderState and authorId are already read
        // from the arguments.
        initData();
        adapter = new NewsListAdapter(getContext());
        listAdapter = adapter;

        // The RecyclerView never scrolls vertically by itself, and the cast below relies on
        // MyLinearLayoutManager being a LinearLayoutManager, or it throws ClassCastException.
        RecyclerView.LayoutManager manager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(listAdapter);

        // The listeners need the adapter, so they are attached only after it is created.
        initListener();
        requestDataList(0, true);
    }

    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        // Missing keys leave orderState at 0 and the two strings null.
        if (bundle != null && !bundle.isEmpty()) {
            orderState = bundle.getInt("orderState", 0);
            fragmentValue = bundle.getString("fragmentValue");
            authorId = bundle.getString("keyAuthorIdState");
        }
    }

    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The entry is read from getAllData at the clicked position, and a null entry is
                // ignored.
                NewsListBean value = getAdapter(NewsListFragment.this).getAllData().get(position);
                if (value == null) {
                    return;
                }
                // Opens the detail through DetailLauncher, passing both the entry's datasource and
                // the entry itself.
                DetailLauncher.openDetailFromBean(getActivity(), value.getDatasource(), value);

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
        if(getParentFragment() instanceof BaseNewsTabFragment){
            ((BaseNewsTabFragment) getParentFragment()).updateTabBadge(position, number);
        }
    }

    @Override
    public void onResult(String tag) {
        // The tag is kept as billNo, and the list reloads from page 0 with the dialog shown.
        billNo = tag;
        refreshData(true);
    }




    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    public boolean getIsRefresh() {
        return refreshing;
    }

    /**
     * Pre-increment: from page 0 this requests page 1. setPageInfo may later set pageNumber to
     * the page before the presenter's next page.
     */
    public void loadNextPage(boolean isDialog) {
        refreshing = false;
        requestDataList(++pageNumber, isDialog);
    }

    /**
     * Marks a refresh so the next response replaces the list rather than extending it, then asks
     * for page 0.
     */
    public void refreshData(boolean isDialog) {
        refreshing = true;
        pageNumber=0;
        requestDataList(0, isDialog);
    }

    public void requestDataList(int pageNumber, boolean isDialog) {

        final Map<String, String> map = new HashMap<>();

        // authorId may be null when neither the arguments nor setAuthorId supplied it; HashMap
        // stores the null value as is.
        map.put("authorId", authorId);
        map.put("page", "" + pageNumber);
        // Example: page 1 for author a sends authorId=a, page=1, size=10.
        map.put("size", "" + 10);
        getPresenter().loadUserList(orderState, map,isDialog);
    }

    public void setAuthorId(String authorId) {
        // Takes effect on the next request; the current list is not reloaded here.
        this.authorId = authorId;
    }

    @Override
    public void setPageInfo(int nextPage, int totalPage) {
        // pageNumber is the last page loaded, so loadNextPage advances to nextPage.
        this.pageNumber = nextPage - 1;
        this.totalPages = totalPage;
    }

    @Override
    public void showDataList(List list) {
        if (listAdapter == null) {
            return;
        }
        EventBaseBean data = new EventBaseBean();
        // The newsList event is posted for every delivered page, before the items are added.
        data.where = EventBaseBean.newsList;
        EventBus.getDefault().post(data);

        // Example: a refresh followed by a 10-item page leaves 10 items, and a later loadNextPage
        // delivering 10 more leaves 20.
        if (refreshing) {
            listAdapter.clear();
            refreshing = false;
        }

        listAdapter.addAll(list);
    }

    @Override
    public void showEmptyView() {
        // A reload that finds nothing drops the old items.
        if (refreshing) {
            if (listAdapter != null)
                listAdapter.clear();
            // Clearing the flag makes later pages append again.
            refreshing = false;
        }

        if (recyclerView == null) {
            return;
        }
    }


    public int getItemLineColor() {
        return R.color.colorGrayOne;
    }

    public int getItemLineHeight() {
        return 10;
    }

    /**
     * Returns this so the setter can be chained after newInstance.
     */
    public NewsListFragment setOperateCallback(SimpleCallback callback) {
        this.refreshCallback = callback;
        return this;
    }



    public void refreshOperate() {
        // Clears the bill filter, then tells the registered callback, if any, that the operation
        // completed.
        billNo = "";
        if (refreshCallback != null) {
            refreshCallback.onComplete();
        }
    }

    public void setRefresh(boolean refresh) {
        // Setting this to true makes the next showDataList or showEmptyView clear the list first.
        this.refreshing = refresh;
    }

    @Override
    public void stopRefresh() {

    }

    /**
     * EventBus calls this on the main thread for each EventBaseBean posted while registered,
     * including the newsList event this fragment posts itself.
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
