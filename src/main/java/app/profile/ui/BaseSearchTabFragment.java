/*
 * Abstract base for a moments-style screen on the fragment_moments_search layout, with a single
 * tab strip over one pager. init finds the views, fills the pager adapter from the subclass's
 * createTabFragments and getTabTitles, binds tabLayout, then calls initData for subclass setup.
 * updateTags swaps in one NewsListFragment2 per tag, using source "3", and returns the pager to
 * its first page. A newsList event on the main thread stops the refresh and load-more spinners.
 */
package app.profile.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseFragment;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.FragmentPageAdapter;
import app.order.fragment.NewsListFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSearchTabFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;
    public WrapContentHeightViewPager viewPager;
    public ImageView searchIcon;
    public ImageView changeIcon;


    private FragmentPageAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();


    public SmartRefreshLayout refreshLayout;
    public TextView mallText;
    public ListeningScrollView scrollView;
    public SlidingTabLayout secondTabLayout;
    public WrapContentHeightViewPager secondViewPager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_moments_search;
    }

    /**
     * 重写这个方法提供碎片的列表页面
     */
    public abstract List<Fragment> createTabFragments();

    public abstract void initData();

    /**
     * 重写这个方法提供tab标题
     */
    public abstract List<String> getTabTitles();

    @Override
    public void init() {
        // Each id must exist in fragment_moments_search, the layout returned by getLayoutId.
        tabLayout = winView.findViewById(R.id.fragment_search_tabLayout);
        viewPager = winView.findViewById(R.id.fragment_search_viewPager);
        searchIcon = winView.findViewById(R.id.iv_search);
        changeIcon = winView.findViewById(R.id.iv_change);

        refreshLayout=winView.findViewById(R.id.srl_refresh_body);
        scrollView=winView.findViewById(R.id.lsl_roll_body);
        mallText=winView.findViewById(R.id.tv_shangcheng);

        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(getTabTitles());
        pagerAdapter.setFragments(createTabFragments());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the initial page count, so none of those pages is destroyed
        // while off screen.
        viewPager.setOffscreenPageLimit(createTabFragments().size());
        tabLayout.setViewPager(viewPager);
        // initData runs after the adapter and tab strip are bound, so subclasses can use
        // viewPager, refreshLayout and the icons there.
        initData();
    }

    private void checkNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int n=Integer.parseInt(str);

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }


    /**
     * Item i becomes NewsListFragment2.newInstance(i, "3", value), titled with its name. The
     * previous pages and titles are cleared first, so calling this twice does not double the list.
     */
    public void updateTags(List<AskTagItemBean> items) {
        fragments.clear();
        titles.clear();
        for (int i = 0; i < items.size(); i++) {
            AskTagItemBean item = items.get(i);
            fragments.add(NewsListFragment2.newInstance(i, "3",items.get(i).getValue()));
            titles.add(item.getName());
        }
        // setData receives the shared lists, and tabLayout is bound again afterwards so its titles
        // match the new pages.
        pagerAdapter.setData(viewPager, fragments, titles);
        tabLayout.setViewPager(viewPager);

        //切换完成之后，要重新设置当前页码
        viewPager.setCurrentItem(0);
        // Scrolls the strip back to its start so that the first tab, now selected, is in view.
        tabLayout.scrollTo(0, 0);

    }

    @Override
    public void onEvent(ErrorInfo errorInfo) {
        super.onEvent(errorInfo);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean bean) {
        // Events whose where field is not newsList are ignored here.
        if (EventBaseBean.newsList.equals(bean.where)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }


    /**
     * 更新tab的未读数
     * @param unRead 未读数，大于0则显示，否则隐藏
     */
    public  void updateTabBadge(int index,int unRead){
        // A positive count shows a badge on that tab with a 10, 10 margin; zero or a negative
        // value hides it.
        if(unRead>0) {
            tabLayout.showMsg(index, unRead);
            tabLayout.setMsgMargin(index, 10, 10);
        }else{
            tabLayout.hideMsg(index);
        }
    }

}
