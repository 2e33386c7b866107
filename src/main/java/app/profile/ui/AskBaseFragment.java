/*
 * Base fragment for a tabbed question page that binds the header, grids, refresh layout and two
 * tab strips from the root view in winView, then drives one ViewPager from both strips. init()
 * builds a FragmentPageAdapter from the subclass's getTabTitles() and getFragments(), and calls
 * initView() only after every view is bound. setupTabs() later rebuilds the pages from server tags
 * and keeps the fragments, tabTitles and tagItems lists aligned by index. updateTabBadge() and
 * onReceiveMsg() apply badge changes and refresh completion to both strips and to the refresh
 * layout.
 */
package app.profile.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseFragment;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.model.ErrorInfo;

import app.adapter.FragmentPageAdapter;
import app.order.fragment.NewsListFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问页面基类：标签页、刷新与顶部入口
 */
public abstract class AskBaseFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;
    public WrapContentHeightViewPager viewPager;
    public LinearLayout tabBody;
    public ConstraintLayout parentLayout;
    public ListeningScrollView scrollLayout;
    public ConstraintLayout searchLayout;
    public ImageView logoImage;
    public LinearLayout searchTextLayout;
    public ImageView searchIconImage;
    public TextView searchText;
    public GridView fourTopGrid;
    public LinearLayout topTwoLayout;
    public TextView topTextOne, topTextTwo;
    public SlidingTabLayout unusedTabLayout;
    public ImageView moreTabImage;
    public WrapContentHeightViewPager unusedViewPager;
    public LinearLayout tabTwoLayout;
    public SlidingTabLayout tabLayoutTwo;
    public ImageView moreTabTwoImage;
    public GridView serviceGrid;
    public ConstraintLayout followChannelLayout;
    public SmartRefreshLayout refreshLayout;
    public TextView followText;
    /**
     * Created in init(), so setupTabs() must not run before init() has completed.
     */
    private FragmentPageAdapter tabAdapter;
    /**
     * fragments, tabTitles and tagItems are parallel lists: index i of each describes the
     * ViewPager page at position i, and subclasses index them by the current page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    public List<AskTagItemBean> tagItems = new ArrayList<>();

    private void parseIntIfNotEmpty(String value) {
        // Null or empty input returns without parsing; any other non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int i = Integer.parseInt(value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ask_politic;
    }

    @Override
    public void init() {

        tabLayout = winView.findViewById(R.id.fragment_search_tabLayout);
        viewPager = winView.findViewById(R.id.fragment_search_viewPager);
        refreshLayout = winView.findViewById(R.id.srl_refresh_body);
        tabBody = winView.findViewById(R.id.ll_tab_body);
        parentLayout = winView.findViewById(R.id.cl_parent_body);
        scrollLayout = winView.findViewById(R.id.lsl_roll_body);
        searchLayout = winView.findViewById(R.id.cl_search_body);
        logoImage = winView.findViewById(R.id.iv_logo);
        searchTextLayout = winView.findViewById(R.id.ll_search_text_body);
        searchIconImage = winView.findViewById(R.id.iv_search_icon);
        searchText = winView.findViewById(R.id.tv_search_text);
        fourTopGrid = winView.findViewById(R.id.gv_four_top_icon);
        topTwoLayout = winView.findViewById(R.id.ll_top_two_text);
        topTextOne = winView.findViewById(R.id.tv_top_text_one);
        topTextTwo = winView.findViewById(R.id.tv_top_text_two);
        moreTabImage = winView.findViewById(R.id.iv_tab_more);
        tabTwoLayout = winView.findViewById(R.id.ll_tab_two_body);
        tabLayoutTwo = winView.findViewById(R.id.fragment_search_tabLayout_two);
        moreTabTwoImage = winView.findViewById(R.id.iv_tab_more_two);
        serviceGrid = winView.findViewById(R.id.rv_fuwu_body);
        followChannelLayout = winView.findViewById(R.id.cl_follow_pindao);
        followText = winView.findViewById(R.id.tv_follow_text);

        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle.
        tabAdapter = new FragmentPageAdapter(getChildFragmentManager());
        tabAdapter.setTitles(getTabTitles());
        tabAdapter.setFragments(getFragments());
        viewPager.setAdapter(tabAdapter);
        // The offscreen limit equals the page count, so no page is destroyed while swiping; with 3
        // pages, all 3 stay alive.
        viewPager.setOffscreenPageLimit(getFragments().size());
        tabLayout.setViewPager(viewPager);
        // Both strips are bound to the same ViewPager, so picking a tab in either strip moves the
        // pager and updates the other strip.
        tabLayoutTwo.setViewPager(viewPager);

        // Runs last so that subclasses find every view bound and the adapter already set.
        initView(winView);
    }

    public abstract void initView(View root);

    public abstract List<String> getTabTitles();

    public abstract List<Fragment> getFragments();

    /**
     * 初始化 Tab
     */
    public void setupTabs(List<AskTagItemBean> itemBeanList) {
        // The lists are cleared first, so a repeated call replaces the tabs rather than appending
        // to them.
        fragments.clear();
        tabTitles.clear();
        tagItems.clear();
        tagItems.addAll(itemBeanList);
        for (int i = 0; i < itemBeanList.size(); i++) {
            AskTagItemBean bean = itemBeanList.get(i);
            // Each page gets its index, the source "4" and its tag value, which ties the list to
            // that tag.
            fragments.add(NewsListFragment2.newInstance(i, "4", itemBeanList.get(i).getValue()));
            tabTitles.add(bean.getName());
        }
        // Fewer than 5 tabs share the width equally; from 5 tabs on, each tab takes its natural
        // width. For example, 4 tabs split the strip evenly, while 6 tabs do not.
        if (tabTitles.size() < 5) {
            tabLayout.setTabSpaceEqual(true);
            tabLayoutTwo.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
            tabLayoutTwo.setTabSpaceEqual(false);
        }
        // The strips are re-bound after the adapter data changes so that they rebuild their tabs
        // from the new titles.
        tabAdapter.setData(viewPager, fragments, tabTitles);
        tabLayout.setViewPager(viewPager);
        tabLayoutTwo.setViewPager(viewPager);
    }

    @Override
    public void onEvent(ErrorInfo msg) {
        super.onEvent(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean msg) {
        // Only news-list events stop the spinners; both refresh and load-more are finished as
        // successful.
        if (EventBaseBean.newsList.equals(msg.where)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    public void updateTabBadge(int position, int count) {
        // A positive count shows the badge with 10-unit margins on both strips; zero or a negative
        // count hides it on both.
        if (count > 0) {
            tabLayout.showMsg(position, count);
            tabLayout.setMsgMargin(position, 10F, 10F);
            tabLayoutTwo.showMsg(position, count);
            tabLayoutTwo.setMsgMargin(position, 10F, 10F);

        } else {
            tabLayout.hideMsg(position);
            tabLayoutTwo.hideMsg(position);
        }
    }

}
