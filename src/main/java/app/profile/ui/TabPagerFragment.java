/*
 * Base fragment for a pull-to-refresh screen holding a sliding tab strip over a view pager of
 * child fragments. init binds the views from the shared layout, fills the adapter from the
 * subclass's getTabTitles and getFragments, links tabs to pager and only then calls initData, so
 * subclasses can rely on every view field being set there. bindTabs later swaps in one page per
 * tag, and an EventBus message closes the refresh and load-more indicators.
 */
package app.profile.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenrario.common.base.BaseView;
import com.fenrario.common.base.BasePresenter;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseFragment;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.FragmentPageAdapter;
import app.model.ErrorInfo;
import app.order.fragment.NewsListFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TabPagerFragment extends BaseFragment {
    @Override
    public void init() {
        refreshLayout = winView.findViewById(R.id.srl_refresh_body);
        searchButton = winView.findViewById(R.id.iv_search);
        tabLayout = winView.findViewById(R.id.fragment_search_tabLayout);
        viewPager = winView.findViewById(R.id.fragment_search_viewPager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        tabAdapter = new FragmentPageAdapter(getChildFragmentManager());

        tabAdapter.setTitles(getTabTitles());
        tabAdapter.setFragments(getFragments());
        viewPager.setAdapter(tabAdapter);
        // getFragments is called a second time only for its size; an offscreen limit equal to the
        // page count keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(getFragments().size());
        tabLayout.setViewPager(viewPager);
        initData();
    }

    public abstract void initData();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_moments;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }


    public SlidingTabLayout tabLayout;
    public WrapContentHeightViewPager viewPager;
    /**
     * Filled only by bindTabs; subclasses read it to reach the current page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    private FragmentPageAdapter tabAdapter;


    public SmartRefreshLayout refreshLayout;
    public ImageView searchButton;

    public void bindTabs(List<AskTagItemBean> tagBeans) {
        fragments.clear();
        titles.clear();
        for (int i = 0; i < tagBeans.size(); i++) {
            AskTagItemBean bean = tagBeans.get(i);
            // Page i gets its index, source 2 and the tag's value, and its title is the tag's
            // name, so titles and pages stay in the same order.
            fragments.add(NewsListFragment2.newInstance(i, "2", tagBeans.get(i).getValue()));
            titles.add(bean.getName());

        }
        tabAdapter.setData(viewPager, fragments, titles);
        // Re-attaching the strip after the adapter changes makes it rebuild its tabs from the new
        // titles; the pager then returns to the first page with the strip scrolled to its start.
        // An empty tag list leaves no pages.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.scrollTo(0, 0);
    }

    @Override
    public void onEvent(ErrorInfo msg) {
        super.onEvent(msg);
    }

    public abstract List<Fragment> getFragments();

    public abstract List<String> getTabTitles();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean bean) {
        // Runs on the main thread; only newsList events close both indicators, and other events
        // are ignored.
        if (EventBaseBean.newsList.equals(bean.where)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);

        }
    }

    /**
     * @param count 大于0时显示小红点，否则移除小红点
     */
    public void updateBadge(int position, int count) {
        // For example updateBadge(1, 3) shows 3 on the second tab with margins of 10 and 10, and
        // updateBadge(1, 0) hides it.
        if (count > 0) {
            tabLayout.showMsg(position, count);
            tabLayout.setMsgMargin(position, 10, 10);

        } else {
            tabLayout.hideMsg(position);
        }
    }

    private void validateInt(String txt) {
        if (TextUtils.isEmpty(txt)
        ) {
            return;
        }
        int number = Integer.parseInt(txt);
    }

}
