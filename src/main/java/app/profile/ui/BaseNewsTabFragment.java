/*
 * Abstract base for a news screen built on the fragment_search layout. init looks up the search
 * bar, banner, scroll and refresh views and two tab strips, then builds a pager adapter from the
 * subclass's createTabFragments and getTabTitles before handing off to setupViews. Both tabLayout
 * and tabLayoutTwo are bound to the same viewPager, so a tap in either strip moves the one pager.
 * updateTags later replaces the initial pages with one NewsListFragment2 per tag and keeps them in
 * the public fragments and titles lists that subclasses read. Refresh and load-more spinners are
 * stopped when a newsList event arrives on the main thread.
 */
package app.profile.ui;

import android.text.TextUtils;
import android.view.View;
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
import com.youth.banner.Banner;

import app.adapter.FragmentPageAdapter;
import app.order.fragment.NewsListFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNewsTabFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;
    public WrapContentHeightViewPager viewPager;

    private FragmentPageAdapter pagerAdapter;
    /**
     * Pages and titles as last set by updateTags. init does not store createTabFragments' result
     * here; it passes that result straight to the adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public ConstraintLayout searchBar;//搜索框容器
    public ImageView logoIcon;
    public LinearLayout searchTextContainer;
    public ImageView searchIcon;
    public TextView searchText;

    public LinearLayout tabContainer;
    public ImageView moreIcon;


    /**
     * Second tab container and strip, bound to the same viewPager as tabLayout; NewsFragment shows
     * it only while the inline strip has scrolled out of view.
     */
    public LinearLayout tabContainerTwo;
    public SlidingTabLayout tabLayoutTwo;
    public ImageView moreIconTwo;

    public Banner banner;
    public ListeningScrollView scrollView;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * 重写这个方法提供碎片的列表页面
     */
    public abstract List<Fragment> createTabFragments();


    /**
     * 重写这个方法提供tab标题
     */
    public abstract List<String> getTabTitles();

    @Override
    public void init() {
        // Each lookup expects its id in fragment_search, the layout returned by getLayoutId.
        tabLayout = winView.findViewById(R.id.fragment_search_tabLayout);
        viewPager = winView.findViewById(R.id.fragment_search_viewPager);

        refreshLayout=winView.findViewById(R.id.srl_refresh_body);
        banner = winView.findViewById(R.id.banner_body);
        scrollView=winView.findViewById(R.id.lsl_roll_body);

        searchBar=winView.findViewById(R.id.cl_search_body);
        logoIcon=winView.findViewById(R.id.iv_logo);
        searchTextContainer=winView.findViewById(R.id.ll_search_text_body);
        searchIcon=winView.findViewById(R.id.iv_search_icon);
        searchText=winView.findViewById(R.id.tv_search_text);

        tabContainer=winView.findViewById(R.id.ll_tab_body);
        moreIcon=winView.findViewById(R.id.iv_tab_more);

        tabContainerTwo=winView.findViewById(R.id.ll_tab_two_body);
        tabLayoutTwo = winView.findViewById(R.id.fragment_search_tabLayout_two);
        moreIconTwo=winView.findViewById(R.id.iv_tab_more_two);
        // The child fragment manager nests the tab pages inside this fragment rather than in the
        // activity.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(getTabTitles());
        pagerAdapter.setFragments(createTabFragments());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so no initial page is torn down while off
        // screen; a subclass returning three pages gets a limit of 3.
        viewPager.setOffscreenPageLimit(createTabFragments().size());
        tabLayout.setViewPager(viewPager);
        tabLayoutTwo.setViewPager(viewPager);
        // setupViews runs last, so subclasses can rely on every view field and the adapter being
        // set.
        setupViews(winView);
    }

    private void checkNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int n=Integer.parseInt(str);

    }



    /**
     * Rebuilds the pages from a tag list: item i becomes NewsListFragment2.newInstance(i, "1",
     * value), titled with its name. An empty list leaves fragments and titles empty when they
     * reach the adapter.
     */
    public void updateTags(List<AskTagItemBean> items) {
        fragments.clear();
        titles.clear();
        for (int i = 0; i < items.size(); i++) {
            AskTagItemBean item = items.get(i);
            fragments.add(NewsListFragment2.newInstance(i, "1",items.get(i).getValue()));
            titles.add(item.getName());
        }
        //当标题较少时
        if(titles.size()<5) {
            // With fewer than five titles the tabs share the strip width equally; five or more
            // keep their natural widths. For example, 4 tags gives equal spacing and 5 does not.
            tabLayout.setTabSpaceEqual(true);
            tabLayoutTwo.setTabSpaceEqual(true);
        }else{
            tabLayout.setTabSpaceEqual(false);
            tabLayoutTwo.setTabSpaceEqual(false);

        }
        pagerAdapter.setData(viewPager, fragments, titles);
        // Both strips are bound again after setData so that each one redraws from the new titles.
        tabLayout.setViewPager(viewPager);
        tabLayoutTwo.setViewPager(viewPager);


    }

    @Override
    public void onEvent(ErrorInfo errorInfo) {
        super.onEvent(errorInfo);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean bean) {
        // Only events tagged newsList stop the spinners, and both finish calls run whichever
        // spinner is active.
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
        // A positive count shows a badge on tabLayout only, with a 10, 10 margin, and zero or a
        // negative value hides it. The second strip is not touched.
        if(unRead>0) {
            tabLayout.showMsg(index, unRead);
            tabLayout.setMsgMargin(index, 10, 10);
        }else{
            tabLayout.hideMsg(index);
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

    /**
     * Hook for subclass wiring, called at the end of init with the same root view.
     */
    public abstract void setupViews(View winView);

}
