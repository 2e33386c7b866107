/*
 * Politics question page that extends the tabbed base with a search entry, channel pickers, a
 * four-button grid, up to two notice lines, a service grid and a follow-channel row. initView()
 * wires the listeners, creates the requester and calls loadAllData(), which requests tags, buttons
 * and notices, each with tagSource "4". The tag response rebuilds the tabs through setupTabs() and
 * then loads services for the current tag. Selecting a page updates selectedTabIndex, the follow
 * row and the services. Each response treats code 1 as data and 50402 as a login prompt, and each
 * error shows a toast.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.ChannelSelectActivity;
import com.elvitro.hiproj.android.activity.ChildChannelSelectActivity;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.bean.AskFourBtnBean;
import com.elvitro.hiproj.android.bean.AskServiceBean;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.AskTopTwoTextBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.AskFourBtnAdapter;
import app.adapter.AskServiceAdapter;
import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.ui.callback.TabVisibleListener;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.DebugLog;
import app.ui.util.DetailLauncher;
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

/**
 * 提问-政务
 */
public class AskPoliticFragment extends AskBaseFragment {
    /**
     * Created in initView(); every load method depends on it, so no request can run before
     * initView().
     */
    private EndpointRequester askRepository;
    /**
     * Set only when the hosting activity implements TabVisibleListener; otherwise it stays null
     * and onUserVisible() notifies no one.
     */
    private TabVisibleListener host;
    private List<AskFourBtnBean> fourBtnList;
    private List<AskTopTwoTextBean> topTwoList;
    private List<AskServiceBean> serviceList;
    /**
     * Updated on each page selection and read by the follow-row click to choose the tag. It starts
     * at 0, which matches the first tag.
     */
    private int selectedTabIndex = 0;


    public static AskPoliticFragment newInstance() {
        return new AskPoliticFragment();
    }


    /**
     * 创建并返回所有 Fragment 列表
     */
    @Override
    public List<Fragment> getFragments() {
        // These are three placeholder pages with an empty source and tag, shown until loadTags()
        // replaces them through setupTabs().
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsListFragment2.newInstance(0, "", ""));
        fragments.add(NewsListFragment2.newInstance(1, "", ""));
        fragments.add(NewsListFragment2.newInstance(2, "", ""));
        return fragments;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof TabVisibleListener) {
            host = (TabVisibleListener) getActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveMsg(EventBaseBean msg) {
        // Only events whose where equals askPoliticFra are handled. refreshViewData reloads the
        // tags and so rebuilds every tab, while refreshListData refreshes just the page at the
        // current ViewPager position.
        if (EventBaseBean.askPoliticFra.equals(msg.where)) {
            if (EventBaseBean.refreshViewData == msg.action) {
                loadTags();
            } else if (EventBaseBean.refreshListData == msg.action) {
                int currentIndex = viewPager.getCurrentItem();
                // The cast depends on the fragments list holding NewsListFragment2 pages indexed
                // by pager position, as setupTabs() fills it.
                NewsListFragment2 currentFragment = (NewsListFragment2) fragments.get(currentIndex);
                currentFragment.refreshData(false);
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The host is told only after this fragment has loaded its data, and only when the
        // activity implements the listener.
        if (isHasLoadData() && host != null) {
            host.onFragmentVisible(this);
        }

    }

    @Override
    public List<String> getTabTitles() {
        // The initial titles come from a string array that is paired with the placeholder pages
        // from getFragments().
        return Arrays.asList(getResources().getStringArray(R.array.array_news_tabs));
    }

    @Override
    public void initView(View root) {
        fourBtnList = new ArrayList<>();
        topTwoList = new ArrayList<>();
        serviceList = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                try {
                    // The spinner is scheduled to stop after 2000 ms; a newsList event handled in
                    // the base class can finish it sooner.
                    refreshLayout.finishRefresh(2000);
                    // Pull-to-refresh reloads the header data and then refreshes only the list on
                    // the visible page. Any exception, such as an index outside the fragments
                    // list, is logged instead of thrown.
                    loadAllData();
                    int currentIndex = viewPager.getCurrentItem();
                    NewsListFragment2 currentFragment = (NewsListFragment2) fragments.get(currentIndex);
                    currentFragment.refreshData(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                try {
                    // Load-more works like refresh, but only asks the visible page for its next
                    // page and leaves the header data alone.
                    refreshLayout.finishLoadMore(2000);
                    int currentIndex = viewPager.getCurrentItem();
                    NewsListFragment2 currentFragment = (NewsListFragment2) fragments.get(currentIndex);
                    currentFragment.loadNextPage(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });

        searchTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Every entry point and request in this page passes tagSource "4".
                bundle.putString("tagSource", "4");
                openActivity(MainSearchActivity.class, bundle);
            }
        });

        scrollLayout.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The second tab strip appears once the scroll offset passes the top of the inline
                // tab body. For example, with tabBody at top 600, t = 601 shows it and t = 600
                // hides it.
                tabTwoLayout.setVisibility(t > tabBody.getTop() ? View.VISIBLE : View.GONE);
            }
        });

        /**
         * 打开频道列表
         * */
        moreTabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "4");
                openActivity(ChannelSelectActivity.class, bundle);
            }
        });
        moreTabTwoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "4");
                openActivity(ChannelSelectActivity.class, bundle);
            }
        });

        /**
         * 打开子频道
         * */
        followChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value and name of the selected tag become the root tag and title for the
                // child-channel picker.
                String value = tagItems.get(selectedTabIndex).getValue();
                String name = tagItems.get(selectedTabIndex).getName();
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "4");
                bundle.putString("rootTag", value);
                bundle.putString("name", name);
                openActivity(ChildChannelSelectActivity.class, bundle);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is recorded before the follow row changes, because a later click on
                // that row reads selectedTabIndex.
                selectedTabIndex = position;
                // A tag with a child shows the follow row labelled with the child's name; a tag
                // without one hides the row.
                AskTagItemBean child = tagItems.get(position).getChild();
                if (child != null) {
                    followChannelLayout.setVisibility(View.VISIBLE);
                    followText.setText(child.getName());
                } else {
                    followChannelLayout.setVisibility(View.GONE);
                }
                // The services are reloaded for the new page; loadServices() reads
                // getCurrentItem(), which equals position at this point.
                loadServices();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        logoImage.setImageResource(R.mipmap.ask_white_logo);
        // The requester must exist before loadAllData() on the next line, because every request
        // goes through it.
        askRepository = new EndpointRequester<>();
        loadAllData();
    }

    /**
     * 请求所有数据
     */
    private void loadAllData() {
        // Services are left out here because they need a tag value; loadTags() requests them once
        // the tabs exist.
        loadTags();
        loadFourBtns();
        loadTopTwoTexts();
    }

    /**
     * 请求服务
     */
    private void loadServices() {
        int currentIndex = viewPager.getCurrentItem();
        // The current pager index selects the tag, so tagItems must already hold an entry at that
        // index.
        String value = tagItems.get(currentIndex).getValue();
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "4");
        map.put("tag", value);
        askRepository.getTagServices(getActivity(), map, false, bindLifecycle(),
                new ResponseObserver<CommonResponse<List<AskServiceBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<AskServiceBean>> response) {
                        // Only code 1 replaces the list, 50402 asks the user to log in, and any
                        // other code leaves the grid as it was.
                        if (response.getCode() == 1) {
                            serviceList.clear();
                            serviceList.addAll(response.getData());
                            if (serviceList.size() > 0) {
                                serviceGrid.setVisibility(View.VISIBLE);
                                // A new adapter is built on each successful response. The click
                                // listener looks the item up by position in serviceList and opens
                                // its URL with type 4.
                                AskServiceAdapter adapter = new AskServiceAdapter(serviceList, getActivity());
                                serviceGrid.setAdapter(adapter);
                                serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        AskServiceBean bean = serviceList.get(position);
                                        DetailLauncher.openWebPage(getActivity(), 4, bean.getOpenUrl(), bean.getTitle());
                                    }
                                });
                            } else {
                                serviceGrid.setVisibility(View.GONE);
                            }
                        } else if (response.getCode() == 50402) {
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
     * 请求四个按钮
     */
    private void loadFourBtns() {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "4");
        askRepository.getButtons(getActivity(), map, false, bindLifecycle(),
                new ResponseObserver<CommonResponse<List<AskFourBtnBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<AskFourBtnBean>> response) {
                        if (response.getCode() == 1) {
                            fourBtnList.clear();
                            fourBtnList.addAll(response.getData());
                            // An empty button list hides the grid, while a non-empty one rebuilds
                            // its adapter and click handling in the same way as the service grid.
                            if (fourBtnList.size() > 0) {
                                fourTopGrid.setVisibility(View.VISIBLE);
                                AskFourBtnAdapter adapter = new AskFourBtnAdapter(fourBtnList, getActivity());
                                fourTopGrid.setAdapter(adapter);
                                fourTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        AskFourBtnBean bean = fourBtnList.get(position);
                                        DetailLauncher.openWebPage(getActivity(), 4, bean.getOpenUrl(), bean.getTitle());
                                    }
                                });
                            } else {
                                fourTopGrid.setVisibility(View.GONE);
                            }
                        } else if (response.getCode() == 50402) {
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
     * 请求通知
     */
    private void loadTopTwoTexts() {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "4");
        askRepository.getNotices(getActivity(), map, false, bindLifecycle(),
                new ResponseObserver<CommonResponse<List<AskTopTwoTextBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<AskTopTwoTextBean>> response) {
                        if (response.getCode() == 1) {
                            topTwoList.clear();
                            topTwoList.addAll(response.getData());
                            if (topTwoList.size() > 0) {
                                topTwoLayout.setVisibility(View.VISIBLE);
                                // Only the first two notices are ever shown, each prefixed with
                                // the top or newest label depending on isTop(). For example, 3
                                // notices show items 0 and 1, while 1 notice shows item 0 and
                                // hides the second line.
                                if (topTwoList.size() > 1) {
                                    String textOne = topTwoList.get(0).isTop() ?
                                            getResources().getString(R.string.brackets_top) + topTwoList.get(0).getTitle() :
                                            getResources().getString(R.string.brackets_newest) + topTwoList.get(0).getTitle();
                                    topTextOne.setText(textOne);
                                    topTextOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AskTopTwoTextBean bean = topTwoList.get(0);
                                            // A click opens the notice's detail from its data
                                            // source, id, URL and title.
                                            DetailLauncher.openDetail(getActivity(), bean.getDatasource(), bean.getDataId(),
                                                    bean.getUrl(), bean.getTitle());
                                        }
                                    });
                                    String textTwo = topTwoList.get(1).isTop() ?
                                            getResources().getString(R.string.brackets_top) + topTwoList.get(1).getTitle() :
                                            getResources().getString(R.string.brackets_newest) + topTwoList.get(1).getTitle();
                                    topTextTwo.setText(textTwo);
                                    topTextTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AskTopTwoTextBean bean = topTwoList.get(1);
                                            DetailLauncher.openDetail(getActivity(), bean.getDatasource(), bean.getDataId(),
                                                    bean.getUrl(), bean.getTitle());
                                        }
                                    });
                                    topTextTwo.setVisibility(View.VISIBLE);
                                } else {
                                    // With exactly one notice, only the first line is filled and
                                    // the second line is hidden.
                                    String textOne = topTwoList.get(0).isTop() ?
                                            getResources().getString(R.string.brackets_top) + topTwoList.get(0).getTitle() :
                                            getResources().getString(R.string.brackets_newest) + topTwoList.get(0).getTitle();
                                    topTextOne.setText(textOne);
                                    topTextOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AskTopTwoTextBean bean = topTwoList.get(0);
                                            DetailLauncher.openDetail(getActivity(), bean.getDatasource(), bean.getDataId(),
                                                    bean.getUrl(), bean.getTitle());
                                        }
                                    });
                                    topTextTwo.setVisibility(View.GONE);
                                }
                            } else {
                                // No notices hide the whole notice block.
                                topTwoLayout.setVisibility(View.GONE);
                            }
                        } else if (response.getCode() == 50402) {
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
     * 请求导航
     */
    private void loadTags() {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "4");
        askRepository.getTagListPaged(getActivity(), map, false, bindLifecycle(),
                new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                        if (response.getCode() == 1) {
                            List<AskTagItemBean> itemBeanList = response.getData();
                            // The tabs are rebuilt first so that tagItems is filled before
                            // loadServices() and the follow row read from it.
                            setupTabs(itemBeanList);
                            // Without tags there are no services to load and no follow row.
                            if (itemBeanList.isEmpty()) {
                                serviceGrid.setVisibility(View.GONE);
                                followChannelLayout.setVisibility(View.GONE);
                                return;
                            }
                            // The services for the tag at the current pager position are requested
                            // here, because the page listener fires only on page changes.
                            loadServices();

                            // The follow row reflects the first tag's child.
                            AskTagItemBean firstItemChild = itemBeanList.get(0).getChild();
                            if (firstItemChild != null) {
                                followChannelLayout.setVisibility(View.VISIBLE);
                                followText.setText(firstItemChild.getName());
                            } else {
                                followChannelLayout.setVisibility(View.GONE);
                            }
                        } else if (response.getCode() == 50402) {
                            LoginPromptDialog.showLoginPrompt(getActivity());
                        }
                    }

                    @Override
                    public void onError(ExceptionFactory.ApiException e) {
                        ToastUtils.showToast(e.message);
                    }
                });

    }

}
