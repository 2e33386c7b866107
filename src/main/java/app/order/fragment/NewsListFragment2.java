/*
 * Shows a paged news list for one tag and source and hands list events on to a parent tab
 * fragment. init reads the arguments (state, tag, tag source), attaches the adapter and, when a
 * tag is set, asks for page 0. requestDataList builds the query map and passes it to the
 * presenter's loadFeedList; the presenter answers through showDataList, showEmptyView and
 * setPageInfo. The refreshing flag ties requests to answers: refreshData sets it so that the next
 * answer replaces the rows, while loadNextPage clears it so that the answer is appended. A search
 * result from onResult stores the keyword and reloads from page 0.
 */
package app.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.AuthorTwoActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks;
import app.news.NewsPresenter;
import app.profile.ui.BaseNewsTabFragment;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;
import app.ui.util.DetailLauncher;

import com.fenrario.common.base.BaseFragment2;
import app.model.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment2 extends BaseFragment2<Callbacks.IndexCallback, Callbacks.DataCallback>
        implements Callbacks.IndexCallback, StringCallback {

    private int mode;
    /**
     * Page counter that starts at 0. loadNextPage pre-increments it, and setPageInfo overwrites it
     * with the page the presenter reports.
     */
    private int page = 0;                                   //页数
    private int pageCount;
    private int orderState;                                 //状态
    /**
     * True while a reload is pending. The first answer that follows, whether data or empty, clears
     * the rows and resets the flag.
     */
    private boolean refreshing;                             //刷新、加载
    private String tag;                                   //根据tag，做按标签查询功能，获取不同标签的新闻
    private String tagSource;

    public RecyclerView recyclerView;                       //列表
    public BackToTopView backToTopView;                     //置顶按钮

    private NewsListAdapter adapter;
    /**
     * The same object as adapter, but typed as RecyclerArrayAdapter for clear, addAll and
     * getCount.
     */
    public RecyclerArrayAdapter listAdapter;
    private ImageView emptyView;                            //空数据图片

    /**
     * An empty keyword means no keyword filter is sent. onResult sets it and refreshOperate resets
     * it.
     */
    private String keyword = "";
    private SimpleCallback listener;

    public NewsListFragment2() {
    }

    /**
     * initData overwrites this orderState whenever a non-empty arguments bundle is present.
     */
    public NewsListFragment2(int orderState) {
        this.orderState = orderState;
    }

    /**
     * 调用fragment传递数据方法，显示界面
     *
     * @param orderState        状态
     * @param keyTagsourceState 标签来源
     * @param newsTag           标签
     * @return Fragment
     */
    public static NewsListFragment2 newInstance(int orderState, String keyTagsourceState, String newsTag) {
        // The bundle keys must match the ones initData reads: the tag is stored under
        // "fragmentValue" and the source under "keyTagsourceState".
        NewsListFragment2 fragment = new NewsListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        bundle.putString("keyTagsourceState", keyTagsourceState);
        bundle.putString("fragmentValue", newsTag);
        fragment.setArguments(bundle);
        return fragment;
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
        // Uses getView(), so init must run after the fragment's view has been created.
        backToTopView = getView().findViewById(R.id.layout_data_list_backToTopView);
        recyclerView = getView().findViewById(R.id.layout_data_list_recyclerView);
        emptyView = getView().findViewById(R.id.iv_empty_view);
        // Must run before the request at the end of init, because it fills in tag, tagSource and
        // orderState.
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

        // Without a tag no first request is made, and the list stays empty until refreshData or
        // onResult runs.
        if (!TextUtils.isEmpty(tag))
            requestDataList(0, true);
    }

    public void initData() {
        // The check prevents a second register call on a repeated init, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // A missing or empty bundle leaves the fields untouched: orderState keeps the constructor
        // value, and tag and tagSource stay null.
        if (bundle != null && !bundle.isEmpty()) {
            orderState = bundle.getInt("orderState", 0);
            tag = bundle.getString("fragmentValue");
            tagSource = bundle.getString("keyTagsourceState");
        }
    }

    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the clicked row in the adapter's data. A null entry is skipped; any
                // other entry opens its detail screen according to its datasource.
                NewsListBean listBean = getAdapter(NewsListFragment2.this).getAllData().get(position);
                if (listBean == null)
                    return;
                DetailLauncher.openDetailFromBean(getActivity(), listBean.getDatasource(), listBean);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // A child view click opens the author screen, passing the row's author id under
                // the key "userId".
                NewsListBean listBean = getAdapter(NewsListFragment2.this).getAllData().get(position);
                if (listBean == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("userId", listBean.getAuthorId());
                openActivity(AuthorTwoActivity.class, bundle);
            }
        });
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

    @Override
    public void stopRefresh() {
    }

    /**
     * Example: with page 0, the request is for page 1, and because refreshing is false the rows it
     * returns are appended.
     */
    public void loadNextPage(boolean isDialog) {
        refreshing = false;
        requestDataList(++page, isDialog);
    }

    /**
     * Sets the flag before the request, so the answer to this page-0 request replaces the current
     * rows.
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
        // Clears the keyword without reloading; the next request made is sent unfiltered.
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

        // HashMap accepts null values, so tag and tagSource are sent as null when no arguments
        // were given. Each page holds 10 items. The search keyword is sent when one is set.
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("tagSource", tagSource);
        params.put("page", page + "");
        params.put("size", "10");
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        // orderState goes to the presenter together with the query, and isDialog is passed along
        // unchanged.
        getPresenter().loadFeedList(orderState, params, isDialog);
    }

    @Override
    public void showDataList(List dataList) {
        // Hides the empty image before any rows are added.
        emptyView.setVisibility(View.GONE);
        if (listAdapter == null)
            return;
        // Posts a newsList event to every subscriber on each delivered page, before the rows
        // change.
        EventBaseBean eventBaseBean = new EventBaseBean();
        eventBaseBean.where = EventBaseBean.newsList;
        EventBus.getDefault().post(eventBaseBean);
        // Example: after refreshData the old rows are cleared and this page is added, while after
        // loadNextPage the page is added below the existing rows.
        if (refreshing) {
            listAdapter.clear();
            refreshing = false;
        }
        listAdapter.addAll(dataList);
    }

    @Override
    public void showEmptyView() {
        // A reload that finds nothing drops the old items, and clearing the flag means the next
        // delivered page is appended.
        if (refreshing) {
            // Guards against an answer that arrives before init has attached the adapter.
            if (listAdapter != null)
                listAdapter.clear();
            refreshing = false;
        }
        if (recyclerView == null)
            return;
        // An empty next page leaves the rows already shown, so the empty image is for an empty list only.
        if (listAdapter.getCount() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPageInfo(int page, int pageCount) {
        // The presenter's page replaces the local counter: after setPageInfo(3, n), the next
        // loadNextPage asks for page 4.
        this.page = page;
        this.pageCount = pageCount;
    }

    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    /**
     * Lets a caller mark the next answer as a replacement without sending a request.
     */
    public void setRefresh(boolean isRefreshing) {
        this.refreshing = isRefreshing;
    }

    public boolean getIsRefresh() {
        return refreshing;
    }

    @Override
    public void onResult(String result) {
        // Called with the search text: the text becomes the keyword, and the list reloads from
        // page 0 with the loading dialog.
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
    public NewsListFragment2 setListener(SimpleCallback listener) {
        this.listener = listener;
        return this;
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

    /**
     * Static accessor that the anonymous click listeners use to reach this fragment's adapter.
     */
    public static NewsListAdapter getAdapter(NewsListFragment2 fragment) {
        return fragment.adapter;
    }

    private void reloadData() {
        // Reloads from page 0 without the loading dialog.
        refreshData(false);
    }
}
