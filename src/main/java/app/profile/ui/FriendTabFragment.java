/*
 * Friends-circle tab screen. initData wires pull-to-refresh and load-more to the page on screen,
 * sets click handlers for search, posting and the mall link, then fetches tags with tagSource "3"
 * and rebuilds the pages from them. Until the tags arrive the pager shows three initial pages and
 * selects index 1. Posting and the mall link open only when UserPrefs.getLoginType() returns
 * false; otherwise a login prompt appears. Each time the fragment becomes visible after its data
 * has loaded, it notifies the host activity if that activity implements TabVisibleListener.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.activity.SendFriendsCircleActivity;
import com.elvitro.hiproj.android.activity.empty.CeShiWebViewActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.ui.callback.TabVisibleListener;
import app.session.UserPrefs;
import app.ui.util.DebugLog;
import app.ui.dialog.LoginPromptDialog;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendTabFragment extends BaseSearchTabFragment {

    private EndpointRequester apiClient;
    /**
     * Latest tag list from the server, replaced as a whole on each successful load.
     */
    private List<AskTagItemBean> tags = new ArrayList<>();



    /**
     * 加载分类数据
     */
    private void loadTags(){
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", "3");

        // Response code 1 means success and rebuilds the pages; 50402 brings up the login prompt;
        // any other code leaves the pages unchanged. Request errors only show a toast.
        apiClient.getTagListPaged( getActivity(),map,false, bindLifecycle(), new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                if(response.getCode()==1){
                    tags.clear();
                    List<AskTagItemBean>  items = response.getData();
                    tags.addAll(items);
                    updateTags(items);
                }else if(response.getCode()==50402){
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
     * Host activity cast to TabVisibleListener in onCreate; it stays null when the activity does
     * not implement that interface.
     */
    private TabVisibleListener visibleListener;

    public static FriendTabFragment newInstance() {
        return new FriendTabFragment();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                try {
                    // The page at the pager's current index is refreshed. The lookup and cast sit
                    // inside try, so a missing or different fragment type is logged instead of
                    // crashing. The spinner closes 2000 ms later whether or not the page has
                    // finished.
                    int position = viewPager.getCurrentItem();
                    NewsListFragment2 curFragment = (NewsListFragment2) fragments.get(position);
                    curFragment.refreshData(false);
                    refreshLayout.finishRefresh(2000);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                try {
                    // Same lookup as refresh, but it asks the current page for its next page and
                    // closes the load-more spinner after 2000 ms.
                    int position = viewPager.getCurrentItem();
                    NewsListFragment2 curFragment = (NewsListFragment2) fragments.get(position);
                    curFragment.loadNextPage(false);
                    refreshLayout.finishLoadMore(2000);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }

        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Passes the same tagSource "3" that the tag request uses.
                bundle.putString("tagSource","3");
                openActivity(MainSearchActivity.class,bundle);
            }
        });
        changeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLoginType() false opens the post screen; true shows the login prompt.
                if(!UserPrefs.getInstance().getLoginType()){
                    openActivity(SendFriendsCircleActivity.class);
                }else{
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }
        });


        mallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check as the post icon, here guarding the web view screen.
                if(!UserPrefs.getInstance().getLoginType()){
                    openActivity(CeShiWebViewActivity.class);
                }else{
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }
        });
        // The client must exist before loadTags, which uses it straight away.
        apiClient = new EndpointRequester();
        loadTags();

        //设置默认显示热榜列表
        viewPager.setCurrentItem(1);

    }

    @Override
    public List<Fragment> createTabFragments() {
        List<Fragment> list = new ArrayList<>();
        // Initial pages used until tags load. They are also added to fragments so that the refresh
        // handlers can find a page before updateTags runs.
        list.add(NewsListFragment2.newInstance(0,"3","hot"));
        list.add(NewsListFragment2.newInstance(1,"3","hot"));//热榜
        list.add(NewsListFragment2.newInstance(2,"3","follow"));//关注
        fragments.addAll(list);
        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once at creation; later visibility callbacks reuse the cached reference.
        if (getActivity() instanceof TabVisibleListener) {
            visibleListener = (TabVisibleListener) getActivity();
        }

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The host is told only when isHasLoadData() is true, so a visible but not yet loaded
        // screen sends nothing.
        if(isHasLoadData()){
            //当前页面显示了
            if(visibleListener!=null) {
                visibleListener.onFragmentVisible(this);
            }
        }
    }


    @Override
    public List<String> getTabTitles() {
        // Titles for the initial pages come from the array_friend_tabs resource.
        return Arrays.asList(getResources().getStringArray(R.array.array_friend_tabs));
    }
}
