/*
 * Shows a paged news list whose requests always ask for one fixed tag and source, two items per
 * page, with an optional search keyword. init binds the views, reads the state and tag from the
 * arguments, attaches the adapter and asks for page 0 only when a tag was given. requestDataList
 * sends the query to the presenter's loadFeedList, and the presenter answers through showDataList,
 * showEmptyView and setPageInfo. The refreshing flag decides whether an answer replaces the rows
 * (after refreshData) or is appended (after loadNextPage). Tapping a row opens a detail screen
 * that identifies the entry by its datasource and id.
 */
package app.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.VideoDetailActivity;
import com.elvitro.hiproj.android.bean.OrderInfoBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks;
import app.news.NewsPresenter;
import app.profile.ui.BaseNewsTabFragment;
import app.session.callback.OrderCallback;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;

import com.fenrario.common.base.BaseFragment2;
import app.model.ErrorInfo;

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

public class ScienceListFragment extends BaseFragment2<Callbacks.IndexCallback, Callbacks.DataCallback>
        implements Callbacks.IndexCallback, StringCallback {

    /**
     * Total list size as reported by the presenter through setPageInfo.
     */
    private int total;                                   //列表总数
    /**
     * Page counter that starts at 0. loadNextPage pre-increments it, and setPageInfo overwrites it
     * with the presenter's page.
     */
    private int page = 0;                                   //页数
    private int orderState;                                 //状态

    /**
     * True while a reload is pending. The next answer, whether data or empty, clears the rows and
     * resets it.
     */
    private boolean refreshing;

    public RecyclerView recyclerView;                       //列表

    private SmartRefreshLayout refreshLayout;
    public BackToTopView backToTopView;                     //置顶按钮

    private NewsListAdapter adapter;
    /**
     * The same object as adapter, typed as RecyclerArrayAdapter for clear and addAll.
     */
    public RecyclerArrayAdapter listAdapter;
    /**
     * An empty keyword means requestDataList sends no keyword parameter.
     */
    private String keyword = "";
    private String tag;
    private SimpleCallback listener;
    private int itemCount;

    public ScienceListFragment() {
    }

    /**
     * initData replaces this orderState when a non-empty arguments bundle is present.
     */
    public ScienceListFragment(int orderState) {
        this.orderState = orderState;
    }

    /**
     * 调用fragment传递数据方法，显示界面
     *
     * @param orderState 状态
     * @return Fragment
     */
    public static ScienceListFragment newInstance(int orderState, String newsTag) {
        ScienceListFragment fragment = new ScienceListFragment();
        Bundle bundle = new Bundle();
        // initData reads the tag back from "fragmentValue"; the first page loads only with a tag.
        bundle.putInt("orderState", orderState);
        bundle.putString("fragmentValue", newsTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_list;
    }

    @Override
    public Callbacks.IndexCallback createView() {
        return this;
    }

    @Override
    public Callbacks.DataCallback createPresenter() {
        return new NewsPresenter(getContext());
    }

    @Override
    public final void init() {
        // Uses getView(), so init must run after the fragment's view exists.
        backToTopView = getView().findViewById(R.id.layout_data_list_backToTopView);
        recyclerView = getView().findViewById(R.id.layout_data_list_recyclerView);
        refreshLayout = getView().findViewById(R.id.srl_refresh_body);
        // Runs before the check at the end of init, because it fills in tag and orderState.
        initData();
        adapter = new NewsListAdapter(getContext());
        listAdapter = adapter;
        if (listAdapter == null)
            return;

        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll its rows by itself.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);
        initListener();

        // A missing or empty tag skips the first request, even though requestDataList itself never
        // reads tag.
        if (!TextUtils.isEmpty(tag))
            requestDataList(0, true);
    }

    public void initData() {
        // The check prevents a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Only the state and tag are read here; the source is fixed inside requestDataList.
        if (bundle != null && !bundle.isEmpty()) {
            orderState = bundle.getInt("orderState", 0);
            tag = bundle.getString("fragmentValue");
        }
    }

    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every item opens the same detail screen, which loads the entry by its datasource
                // and id.
                Bundle bundle = new Bundle();
                bundle.putInt("datasource", adapter.getItem(position).getDatasource());
                bundle.putInt("beanId", adapter.getItem(position).getId());
                openActivity(VideoDetailActivity.class, bundle);
            }
        });

        // Order changes reported by the adapter reach this callback, whose empty body ignores
        // them.
        adapter.setActionListener(new OrderCallback() {
            @Override
            public void onOrderChanged(int position, OrderInfoBean orderInfo) {

            }
        });
    }

    private void reloadData() {
        // Reloads from page 0 without the loading dialog.
        refreshData(false);
    }

    private void showPayDialog(String money, String orderNumber) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).content("此订单还未支付，是否去支付")
                .positiveText("确定").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payListNum", orderNumber);
                        bundle.putString("moneyNum", money);
                    }
                });
        builder.build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(EventBaseBean bean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPositionChanged(int position, int count) {
        //更新 Tab Badge
        if (null != getParentFragment() && getParentFragment() instanceof BaseNewsTabFragment) {
            BaseNewsTabFragment tabFragment = (BaseNewsTabFragment) getParentFragment();
            tabFragment.updateTabBadge(position, count);
        }
    }

    /**
     * Example: with page 2, the request is for page 3, and its rows are appended because
     * refreshing is false.
     */
    public void loadNextPage(boolean isDialog) {
        refreshing = false;
        requestDataList(++page, isDialog);
    }

    /**
     * The flag is set before the request, so the page-0 answer replaces the current rows.
     */
    public void refreshData(boolean isDialog) {
        refreshing = true;
        page = 0;
        requestDataList(0, isDialog);
    }

    /**
     * 重置搜索信息
     */
    public void refreshOperate() {
        // Resets the search without reloading; the following request goes out with no keyword.
        keyword = "";
        if (listener != null)
            listener.onComplete();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onEvent(ErrorInfo error) {
        super.onEvent(error);
    }

    /**
     * 获取列表
     *
     * @param page 页数
     */
    public void requestDataList(int page, boolean isDialog) {

        // The tag field only gates the first load. Requests always use this fixed tag, source "1"
        // and 2 items per page, plus the search keyword when one is set.
        Map<String, String> params = new HashMap<>();
        params.put("tag", "科学");
        params.put("tagSource", "1");
        params.put("page", page + "");
        params.put("size", "2");
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        // orderState is passed to the presenter with the query, and isDialog is forwarded as
        // given.
        getPresenter().loadFeedList(orderState, params, isDialog);
    }

    @Override
    public void showDataList(List dataList) {
        if (listAdapter == null)
            return;
        // Posts a newsList event to all subscribers for every delivered page, before the rows
        // change.
        EventBaseBean eventBaseBean = new EventBaseBean();
        eventBaseBean.where = EventBaseBean.newsList;
        EventBus.getDefault().post(eventBaseBean);
        // A pending reload clears the rows first, so after refreshData only this page remains;
        // otherwise the page is added below the others.
        if (refreshing) {
            listAdapter.clear();
            refreshing = false;
        }
        listAdapter.addAll(dataList);
    }

    @Override
    public void showEmptyView() {
        // An empty reload drops the old rows, and no empty image is shown in this fragment.
        if (refreshing) {
            // Guards against an answer that arrives before init has attached the adapter.
            if (listAdapter != null)
                listAdapter.clear();
            refreshing = false;
        }
        if (recyclerView == null) {

        }
    }

    @Override
    public void setPageInfo(int page, int total) {
        // The reported page replaces the local counter, so the next loadNextPage continues from
        // it: setPageInfo(1, t) leads to a request for page 2.
        this.page = page;
        this.total = total;
    }

    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    public void setRefresh(boolean isRefreshing) {
        // Lets a caller mark the next answer as a replacement without sending a request.
        this.refreshing = isRefreshing;
    }

    public boolean getIsRefresh() {
        return refreshing;
    }

    @Override
    public void onResult(String result) {
        // Search callback: the text becomes the keyword, and the list reloads from page 0 with the
        // loading dialog.
        keyword = result;
        refreshData(true);
    }

    /**
     * Height and color resource used for the lines between rows.
     */
    public int getItemLineHeight() {
        return 10;
    }

    public int getItemLineColor() {
        return R.color.colorGrayOne;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public ScienceListFragment setListener(SimpleCallback listener) {
        // Returns this so the setter can be chained.
        this.listener = listener;
        return this;
    }

}
