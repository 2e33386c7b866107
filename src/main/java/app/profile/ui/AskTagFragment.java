/*
 * Tab page that fetches a list of tags from the server and turns each tag into one news-list page
 * under a sliding tab strip. initData, called by the parent's init once the pager exists, wires
 * pull-to-refresh, load-more and search, then requests the tags. A code-1 response replaces
 * tagItems and hands the list to bindTabs, which rebuilds the pages. Refresh and load-more are
 * forwarded to whichever page is current, and once data has loaded, visibility is reported to the
 * host activity if it implements TabVisibleListener.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainSearchActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;

import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment2;
import app.ui.callback.TabVisibleListener;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.DebugLog;
import app.util.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskTagFragment extends TabPagerFragment {

    /**
     * Holds the last code-1 tag list; it is cleared and refilled on each such response and exposed
     * through getTags.
     */
    private List<AskTagItemBean> tagItems = new ArrayList<>();
    private TabVisibleListener host;
    private EndpointRequester tagRepository;

    private void loadTags() {
        Map<String, String> params = new HashMap<>();
        // The tagSource value 2 matches the one passed to the search screen and to each page built
        // in bindTabs.
        params.put("tagSource", "2");
        tagRepository.getTagListPaged(getActivity(), params, false, bindLifecycle(), new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> responseBean) {
                // Code 1 replaces the stored tags and the tab pages, 50402 shows the login prompt,
                // and any other code is ignored.
                if (responseBean.getCode() == 1) {
                    getTags(AskTagFragment.this).clear();
                    List<AskTagItemBean> tagBeans = responseBean.getData();
                    getTags(AskTagFragment.this).addAll(tagBeans);
                    bindTabs(tagBeans);
                } else if (responseBean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }

            @Override
            public void onError(ApiException exception) {
                // A failed request only shows the exception message as a toast; tabs and tags stay
                // as they were.
                ToastUtils.showToast(exception.message);
            }
        });
    }

    public static AskTagFragment newInstance() {
        return new AskTagFragment();
    }


    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                try {
                    // finishRefresh(2000) closes the spinner after 2000 ms whatever the page
                    // replies; the parent's EventBus handler can close it earlier.
                    refreshLayout.finishRefresh(2000);
                    // fragments is filled only by bindTabs, so before the tags arrive get throws
                    // and the catch logs it, leaving only the timed spinner close.
                    int currentItem = viewPager.getCurrentItem();
                    NewsListFragment2 fragment = (NewsListFragment2) fragments.get(currentItem);
                    fragment.refreshData(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

                try {
                    refreshLayout.finishLoadMore(2000);
                    int currentItem = viewPager.getCurrentItem();
                    NewsListFragment2 fragment = (NewsListFragment2) fragments.get(currentItem);
                    fragment.loadNextPage(false);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tagSource", "2");
                openActivity(MainSearchActivity.class, bundle);
            }
        });
        // Must be created before loadTags, which uses it at once.
        tagRepository = new EndpointRequester<>();
        loadTags();

    }

    @Override
    public List<Fragment> getFragments() {
        // Three placeholder pages with empty arguments, shown until the tag response replaces them
        // through bindTabs.
        List<Fragment> list = new ArrayList<>();
        list.add(NewsListFragment2.newInstance(0, "", ""));
        list.add(NewsListFragment2.newInstance(1, "", ""));
        list.add(NewsListFragment2.newInstance(2, "", ""));
        return list;
    }

    @Override
    public List<String> getTabTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.array_news_tabs));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host stays null when the activity does not implement the listener, and onUserVisible
        // then skips the notification.
        if (getActivity() instanceof TabVisibleListener) {
            host = (TabVisibleListener) getActivity();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Visibility is reported to the host only after the first load has completed.
        if (isHasLoadData()) {
            if (host != null) {
                host.onFragmentVisible(this);
            }

        }
    }

    /**
     * Returns the fragment's own list rather than a copy, so callers see and can change its tags.
     */
    public static List getTags(AskTagFragment askTagFragment) {
        return askTagFragment.tagItems;
    }
}
