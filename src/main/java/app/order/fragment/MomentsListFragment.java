/*
 * Shows a paged list of news entries for one order state, supplying the adapter, request
 * parameters and item clicks to BaseDataListFragment, which calls requestDataList with a page
 * number. The order state travels in the arguments bundle from newInstance and is read back in
 * initData, which also registers with EventBus until onDestroy unregisters. Each request builds a
 * parameter map and hands it to NewsPresenter.loadFeedList, and createView offers this fragment as
 * the IndexCallback paired with that presenter. A bill number given to onResult narrows later
 * requests until refreshOperate clears it.
 */
package app.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.model.ErrorInfo;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MomentsDetailActivity;
import com.elvitro.hiproj.android.base.BaseDataListFragment;
import com.elvitro.hiproj.android.bean.OrderInfoBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;

import app.adapter.NewsListAdapter;
import f.g.a.a.listener.Callbacks.DataCallback;
import f.g.a.a.listener.Callbacks.IndexCallback;
import app.profile.ui.BaseNewsTabFragment;
import app.news.NewsPresenter;
import app.session.callback.OrderCallback;
import app.ui.callback.SimpleCallback;
import app.ui.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MomentsListFragment extends BaseDataListFragment<IndexCallback, DataCallback> implements IndexCallback, StringCallback {
    private NewsListAdapter adapter;
    /**
     * An empty string means no bill filter, because requestDataList adds billno only when this is
     * non-empty.
     */
    private String billNo = "";
    /**
     * Stays 0 when neither the arguments bundle nor the int constructor sets it.
     */
    private int orderState;

    private int unusedCount;
    private SimpleCallback refreshCallback;


    public static MomentsListFragment newInstance(int orderState) {
        MomentsListFragment fragment = new MomentsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The system recreates fragments through this no-argument constructor, so lasting state has to
     * come from the arguments bundle.
     */
    public MomentsListFragment() {
    }

    /**
     * A value set here lasts only while no non-empty arguments bundle is attached, because
     * initData then overwrites it.
     */
    public MomentsListFragment(int orderState) {
        this.orderState = orderState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public boolean isNeedRecycleViewItemLine() {
        return false;
    }

    @Override
    public RecyclerArrayAdapter createAdapter() {
        adapter = new NewsListAdapter(getContext());
        return adapter;
    }

    @Override
    public void onPositionChanged(int position, int number) {
        // Badge counts reach the enclosing tab fragment only when it is a BaseNewsTabFragment;
        // otherwise they are dropped.
        if(getParentFragment() instanceof BaseNewsTabFragment){
            ((BaseNewsTabFragment) getParentFragment()).updateTabBadge(position, number);
        }
    }

    @Override
    public void onResult(String tag) {
        // The tag becomes the bill filter, and the list reloads with the dialog flag on.
        billNo = tag;
        refreshData(true);
    }

    @Override
    public String getEmptyViewContent() {
        return getString(R.string.tip_order_list_empty);
    }

    @Override
    public void initData() {
        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which a second initData call would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            orderState = bundle.getInt("orderState", 0);
        }
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The detail screen loads the entry by its datasource and id.
                bundle.putInt("datasource", adapter.getItem(position).getDatasource());
                bundle.putInt("beanId", adapter.getItem(position).getId());
                openActivity(MomentsDetailActivity.class, bundle);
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
        // Pairs with the registration in initData, so EventBus stops holding this fragment once it
        // is destroyed.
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

    public MomentsListFragment setOperateCallback(SimpleCallback callback) {
        this.refreshCallback = callback;
        return this;
    }

    @Override
    public void refreshOperate() {
        super.refreshOperate();
        // The filter is cleared after the base refresh logic runs, so requests built from now on
        // omit billno, and the callback, if set, then gets onComplete.
        billNo = "";
        if (refreshCallback != null) {
            refreshCallback.onComplete();
        }
    }

    @Override
    public void requestDataList(int pageNumber, boolean isDialog) {

        final Map<String, String> map = new HashMap<>();

        // Example: page 2 with orderState 3 sends limit=10, offset=1, page=2, isstate=3, plus
        // billno only when one is set.
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("page", "" + pageNumber);
        map.put("isstate", "" + orderState);

        if(!TextUtils.isEmpty(billNo)) {
            map.put("billno", billNo);
        }

        // orderState reaches the presenter twice: as an argument and inside the map under isstate.
        getPresenter().loadFeedList(orderState, map, isDialog);
    }

    /**
     * EventBus calls this on the main thread for each EventBaseBean posted while this fragment is
     * registered.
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
