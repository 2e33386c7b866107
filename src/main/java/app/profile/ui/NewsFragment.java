/*
 * News home screen. setupViews applies the red theme when it is set, then wires refresh and
 * load-more to the current page, the search box, both "more" icons for channel selection, a scroll
 * listener for the pinned tab strip and a page listener. It then builds the banner and fetches
 * tags with tagSource "1". A successful tag load rebuilds the pages through updateTags and loads
 * banners for the current page's tag. Each page change reloads banners for that page's tag, and
 * "hot" is used while no tags are loaded. An EventBus message for newsFra with action
 * refreshViewData fetches the tags again.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.ChannelSelectActivity;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.application.MyApplication;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.NewsBannerBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.adapter.NewsBannerAdapter;
import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.ui.callback.TabVisibleListener;
import app.ui.util.DebugLog;
import app.ui.util.DetailLauncher;
import app.ui.dialog.LoginPromptDialog;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseNewsTabFragment {

    private TabVisibleListener visibleListener;

    private EndpointRequester newsApiClient;
    private List<AskTagItemBean> tags = new ArrayList<>();
    private String selectedTag;
    /**
     * Created in setupBanner; loadBanners pushes each successful banner list through it.
     */
    private NewsBannerAdapter bannerAdapter;


    /**
     * Must run before any loadBanners response, because that callback calls bannerAdapter.setData;
     * setupViews calls it before loadTags for this reason.
     */
    private void setupBanner() {
        bannerAdapter = new NewsBannerAdapter(getActivity(), banners);
        banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerRound(30f)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.color_EBEBEB);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                NewsBannerBean item = banners.get(position);
                DetailLauncher.openDetail(getActivity(), item.getDatasource(), item.getId(), item.getOpenUrl(), item.getTitle());
            }
        });
    }

    private List<NewsBannerBean> banners = new ArrayList<>();


    /**
     * index is a pager position. With tags loaded it picks that tag's value; for example, index 2
     * with three tags sends the third tag's value. With no tags it sends "hot". Callers pass pager
     * positions, which after updateTags cover the same indices as tags.
     */
    private void loadBanners(int index) {

        final String tag = tags.size() > 0 ? tags.get(index).getValue() : "hot";
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("tagSource", "1");
        newsApiClient.getBanners(getActivity(), map, false, bindLifecycle(), new ResponseObserver<CommonResponse<List<NewsBannerBean>>>() {
            @Override
            public void onNext(CommonResponse<List<NewsBannerBean>> response) {
                // Code 1 with a non-empty list shows the banner and swaps in the new data. A null
                // or empty list hides the banner entirely. 50402 asks the user to log in, and
                // other codes change nothing.
                if (response.getCode() == 1) {
                    List<NewsBannerBean> items = response.getData();
                    if (items != null && items.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        bannerAdapter.setData(items);
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else if (response.getCode() == 50402) {
                    //未登录
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }

    private void loadTags() {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "1");

        newsApiClient.getTagListPaged(getActivity(), map, false, bindLifecycle(), new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                // Code 1 replaces tags before updateTags, so the page listener and loadBanners see
                // the new list.
                if (response.getCode() == 1) {
                    tags.clear();
                    List<AskTagItemBean> items = response.getData();
                    tags.addAll(items);
                    updateTags(items);

                    // Banners load only after updateTags, so the current position is read against
                    // the new pages and tags.
                    int position = viewPager.getCurrentItem();
                    loadBanners(position);

                } else if (response.getCode() == 50402) {
                    //未登录
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }

    /**
     * Plain constructor wrapper; the fragment takes no arguments.
     */
    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (isHasLoadData()) {
            // The host activity is notified only when data has loaded and the activity implements
            // TabVisibleListener.
            if (visibleListener != null) {
                visibleListener.onFragmentVisible(this);
            }
        }
    }

    @Override
    public List<Fragment> createTabFragments() {
        List<Fragment> list = new ArrayList<>();
        // Three empty-tag initial pages. They are not stored in fragments, so until updateTags
        // fills that list, the refresh handlers' lookup fails inside its try block and is only
        // logged.
        list.add(NewsListFragment2.newInstance(0, "", ""));
        list.add(NewsListFragment2.newInstance(1, "", ""));
        list.add(NewsListFragment2.newInstance(2, "", ""));
        return list;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof TabVisibleListener) {
            visibleListener = (TabVisibleListener) getActivity();
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean bean) {
        // Both the newsFra target and the refreshViewData action must match. This override does
        // not call super, so the base class's newsList handling does not run on this screen; its
        // spinners close through the 2000 ms finish calls instead.
        if (EventBaseBean.newsFra.equals(bean.where)
                && EventBaseBean.refreshViewData == bean.action) {
            //更新tab
            loadTags();
        }
    }


    @Override
    public List<String> getTabTitles() {
        // Titles for the initial pages come from the array_news_tabs resource.
        return Arrays.asList(getResources().getStringArray(R.array.array_news_tabs));
    }

    @Override
    public void setupViews(View winView) {

        // Only the "red" theme changes the search bar color and the logo; any other value keeps
        // the layout's defaults.
        if ("red".equals(MyApplication.themeMode)) {
            searchBar.setBackgroundColor(getResources().getColor(R.color.color_D03731));
            logoIcon.setImageResource(R.mipmap.ask_white_logo);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                try {
                    // The 2000 ms close is scheduled before the page lookup, so the spinner still
                    // closes if the lookup throws.
                    refreshLayout.finishRefresh(2000);
                    int position = viewPager.getCurrentItem();
                    NewsListFragment2 curFragment = (NewsListFragment2) fragments.get(position);
                    curFragment.refreshData(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                try {
                    // Same order as refresh: the load-more spinner is set to close before the
                    // current page is asked for its next page.
                    refreshLayout.finishLoadMore(2000);
                    int position = viewPager.getCurrentItem();
                    NewsListFragment2 curFragment = (NewsListFragment2) fragments.get(position);
                    curFragment.loadNextPage(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }

        });

        //搜索
        searchTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Search opens with tagSource "1", the same source used for the tag and banner
                // requests.
                bundle.putString("tagSource", "1");
                openActivity(MainSearchActivity.class, bundle);
            }
        });
        //监听滚动使置顶的tab显示
        scrollView.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The pinned strip appears once the scroll offset passes the top of the inline tab
                // container. For example, with tabContainer top at 600, t = 601 shows it and t =
                // 600 hides it.
                tabContainerTwo.setVisibility(t > tabContainer.getTop() ? View.VISIBLE : View.GONE);
            }
        });
        // Both "more" icons open channel selection with tagSource "1", so either strip leads to
        // the same screen.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "1");
                openActivity(ChannelSelectActivity.class, bundle);
            }
        });
        moreIconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "1");
                openActivity(ChannelSelectActivity.class, bundle);
            }
        });
        //监听页面切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 分类还未加载时页面数多于分类数
                if (position < tags.size()) {
                    AskTagItemBean item = tags.get(position);
                    selectedTag = item.getValue();
                }
                // Runs for every selection, even when the guard above skips the tag lookup; with
                // tags still empty, loadBanners sends "hot".
                loadBanners(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Banner setup comes before loadTags because the tag callback calls loadBanners, which
        // needs bannerAdapter.
        setupBanner();

        // The client must be set before loadTags and before any page change calls loadBanners.
        newsApiClient = new EndpointRequester();
        loadTags();

    }


}
