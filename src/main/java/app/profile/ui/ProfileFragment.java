/*
 * Shows the signed-in user's own profile page on top of the two-strip tab layout from
 * ProfileTabsFragment. setupContent wires pull-to-refresh, load-more, the settings button and a
 * scroll listener, then makes the first user-info request. Once the views are bound, onResume
 * repeats that request and filters the first two news tabs by the stored user id again.
 * loadUserInfo fills the header views from the server reply and sets the showFollowTop flag that
 * the scroll listener reads. Refresh and load-more act only on the tab the pager is showing.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.SettingActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.order.fragment.NewsListFragment;
import app.session.UserPrefs;
import app.ui.callback.TabVisibleListener;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.DebugLog;
import app.ui.util.ImageLoader;
import app.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名 ProfileFragment
 * @功能 로그인 상태를 포함하는 사용자의 자기 페이지(프로파일)를 구현합니다.
 */
public class ProfileFragment extends ProfileTabsFragment {

    //설정 화면 진입 전 로그인이 필요한지 여부
    private boolean needLogin;
    private int currentTab;
    /**
     * Set by loadUserInfo: false when the loaded profile belongs to the signed-in user, true
     * otherwise. The scroll listener reveals the top follow button only while this is true. It
     * starts true, so the button can appear before the first reply arrives.
     */
    private boolean showFollowTop = true;
    //태그 목록
    private List<AskTagItemBean> tagItems = new ArrayList<>();
    /**
     * Holds the host activity only if it implements TabVisibleListener; otherwise it stays null,
     * which is why onUserVisible checks it.
     */
    private TabVisibleListener listener;
    /**
     * Created in setupContent, so loadTags must not run before init has called setupContent.
     */
    private EndpointRequester userApi;
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof guard lets hosts without the callback still work; listener is then left
        // null.
        if(getActivity() instanceof TabVisibleListener) {
            listener = (TabVisibleListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // followText is bound in init, so a non-null value means the views exist; before that, the
        // tab refresh below would reach tabs and views that are not set up yet.
        if (followText != null) {
            loadUserInfo();
            // The stored user id is reapplied to tabs 0 and 1, and each reloads; the third tab is
            // not touched on resume.
            String userId = "" + UserPrefs.getInstance().getUserId();
            ((NewsListFragment) fragments.get(0)).setAuthorId(userId);
            ((NewsListFragment) fragments.get(0)).refreshData(false);
            ((NewsListFragment) fragments.get(1)).setAuthorId(userId);
            ((NewsListFragment) fragments.get(1)).refreshData(false);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The visibility callback fires only after the base class reports that data has loaded,
        // and only when a listener exists.
        if (isHasLoadData()) {
            if(null != listener){
                listener.onFragmentVisible(this);
            }
        }
    }

    /**
     * Requests the stored user's profile through a fresh EndpointRequester rather than userApi. A
     * code 1 reply with data fills the header; code 1 with null data, or any code other than 1 and
     * 50402, shows the server message as a toast; transport errors toast the exception message.
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + UserPrefs.getInstance().getUserId());
        new EndpointRequester<>().getUserInfo(getActivity(), params, new ResponseObserver<CommonResponse<UserInfoBean.InfoBean>>() {

            @Override
            public void onNext(CommonResponse<UserInfoBean.InfoBean> response) {
                if (response.getCode() == 1) {
                    UserInfoBean.InfoBean infoBean = response.getData();
                    if (null != infoBean) {
                        //头像
                        ImageLoader.loadWithPlaceholder(getActivity(), infoBean.getAvatar(), avatarImage, 360);
                        ImageLoader.loadWithPlaceholder(getActivity(), infoBean.getAvatar(), topHeadImage, 360);
                        // TextUtils.isEmpty covers both null and an empty string, so either falls
                        // back to the bundled default background.
                        if(!TextUtils.isEmpty(infoBean.getBackground())) {
                            ImageLoader.load(getActivity(), infoBean.getBackground(), backgroundImage);
                        }else {
                            backgroundImage.setImageResource(R.mipmap.me_topbg_two);
                        }
                        //자신
                        if (UserPrefs.getInstance().getUserId() == infoBean.getUserId()) {
                            // On the user's own profile both follow buttons hide, and clearing
                            // showFollowTop keeps the scroll listener from showing the top one
                            // again.
                            showFollowTop = false;
                            followText.setVisibility(View.GONE);
                            followTopText.setVisibility(View.GONE);
                            //팔로우인지 아닌지
                        } else {
                            showFollowTop = true;
                            // Only the followed state is styled here; a not-followed reply keeps
                            // followText as it was. The identity switch runs afterwards, so for
                            // identities 1 to 3 its colour and background replace the grey ones
                            // set here.
                            if (infoBean.isFollowed()) {
                                followText.setText(getContext().getResources().getString(R.string.already_follow));
                                followText.setTextColor(getContext().getResources().getColor(R.color.color_8C8C8C));
                                followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_grey));
                            }
                        }
                        //게시글 수
                        publishCountText.setText(infoBean.getPublishCountInfo());
                        //팔로워 수
                        fansCountText.setText(infoBean.getFollowerCountInfo());
                        //팔로우 수
                        followCountText.setText(infoBean.getFollowingCountInfo());
                        //유저 닉네임
                        nameText.setText(infoBean.getNickname());
                        //认证信用说明
                        identityText.setText(infoBean.getIdentityRemark());
                        //用户认证标识: 0 未认证, 1 橙, 2 蓝, 3 红
                        int identity = infoBean.getIdentity();
                        // An identity outside 0 to 3 matches no case and leaves the badge views as
                        // an earlier load set them.
                        switch (identity) {
                            //미인증
                            case 0: {
                                identityBody.setVisibility(View.GONE);
                                identityHeadImage.setVisibility(View.GONE);
                                break;
                            }
                            //오렌지
                            case 1: {
                                identityBody.setVisibility(View.VISIBLE);
                                identityHeadImage.setVisibility(View.VISIBLE);
                                identityHeadImage.setImageResource(R.mipmap.vip_yellow);
                                identityImage.setImageResource(R.mipmap.vip_yellow);
                                followText.setTextColor(getContext().getResources().getColor(R.color.color_F78B11));
                                followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_orange));
                                break;
                            }
                            //블루
                            case 2: {
                                identityBody.setVisibility(View.VISIBLE);
                                identityHeadImage.setVisibility(View.VISIBLE);
                                identityHeadImage.setImageResource(R.mipmap.vip_blue);
                                identityImage.setImageResource(R.mipmap.vip_blue);
                                followText.setTextColor(getContext().getResources().getColor(R.color.color_3AB5E6));
                                followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_blue));
                                break;
                            }
                            //레드
                            case 3: {
                                identityBody.setVisibility(View.VISIBLE);
                                identityHeadImage.setVisibility(View.VISIBLE);
                                identityHeadImage.setImageResource(R.mipmap.vip_red);
                                identityImage.setImageResource(R.mipmap.vip_red);
                                followText.setTextColor(getContext().getResources().getColor(R.color.color_D03731));
                                followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_red));
                                break;
                            }
                        }
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }

                } else if (response.getCode() == 50402) {
                    // Code 50402 opens the login prompt instead of showing a toast.
                    LoginPromptDialog.showLoginPrompt(getActivity());
                } else {
                    ToastUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }
        });
    }

    /**
     * Fetches tags with tagSource "2" through userApi, tied to this fragment's lifecycle by
     * bindLifecycle(). On code 1 the list is copied into tagItems and passed to setTags, which
     * replaces every tab. Transport errors are only logged.
     */
    private void loadTags() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagSource", "2");
        userApi.getTagListPaged(getActivity(), params, false, bindLifecycle(), new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {

            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                if (response.getCode() == 1) {
                    tagItems.clear();
                    List<AskTagItemBean> tags = response.getData();
                    tagItems.addAll(tags);
                    setTags(tags);
                } else {
                    // Failure codes other than 50402 produce no message.
                    if (response.getCode() == 50402) {
                        LoginPromptDialog.showLoginPrompt(getActivity());
                    }
                }
            }

            @Override
            public void onError(ExceptionFactory.ApiException e) {
                DebugLog.log(e.toString());
            }
        });
    }

    public void setCurrentTab(int position) {
        currentTab = position;
    }

    //tab 프래그먼트
    @Override
    public List<Fragment> createFragments() {
        // All three tabs start filtered by the stored user id; they differ only in the first
        // argument, 0, 1 or 2.
        String userId = UserPrefs.getInstance().getUserId() + "";

        List<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(NewsListFragment.newInstance(0, "" + userId, ""));
        tabFragments.add(NewsListFragment.newInstance(1, "" + userId, ""));
        tabFragments.add(NewsListFragment.newInstance(2, "" + userId, ""));

        // The same fragments are also kept in the shared fragments list, which onResume and the
        // refresh listeners index by pager position.
        fragments.addAll(tabFragments);

        return tabFragments;
    }

    @Override
    public List<String> createTitles() {
        // Titles come from the array_me_tabs string array resource.
        return Arrays.asList(getResources().getStringArray(R.array.array_me_tabs));
    }

    @Override
    public void setupContent(View winView) {
        //새로고침
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the header and only the tab currently shown, again
                // filtered by the stored user id.
                loadUserInfo();
                try {
                    int currentItem = viewPager.getCurrentItem();
                    ((NewsListFragment) fragments.get(currentItem)).setAuthorId(""+UserPrefs.getInstance().getUserId());
                    ((NewsListFragment) fragments.get(currentItem)).refreshData(false);
                    // finishRefresh(2000) closes the spinner after 2000 ms at the latest; a
                    // newsList event handled in ProfileTabsFragment can close it sooner.
                    refreshLayout.finishRefresh(2000);
                } catch (Exception e) {
                    // Any exception is logged, and the finishRefresh call above is then skipped.
                    DebugLog.log(e.toString());
                }
            }
        });
        //더 불러오기
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks only the visible tab for its next page, and the spinner closes
                // after 2000 ms unless an event closes it earlier.
                try {
                    int currentItem = viewPager.getCurrentItem();
                    ((NewsListFragment) fragments.get(currentItem)).loadNextPage(false);
                    refreshLayout.finishLoadMore(2000);
                } catch (Exception e) {
                    DebugLog.log(e.toString());
                }
            }
        });
        //설정
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //setting activity
                needLogin = UserPrefs.getInstance().getLoginType();
                // A true value from getLoginType() opens the login prompt; the settings screen
                // opens only when it is false.
                if (!needLogin) {
                    openActivity(SettingActivity.class);
                } else {
                    //로그인 다이얼로그 표시
                    LoginPromptDialog.showLoginPrompt(getActivity());
                }
            }
        });
        //스크롤 변화
        scrollView.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                tabBodyOne.getBottom();
                tabBodyOne.getTop();
                // h is the distance from the top of tabBodyOne to the bottom of the top bar; once
                // the scroll offset passes it, tabBodyTwo is shown, and above it tabBodyTwo is
                // hidden again.
                int h = tabBodyOne.getTop() - settingBody.getBottom();
                tabBodyTwo.setVisibility(y > h ? View.VISIBLE : View.GONE);
                // The top bar fades to opaque white over the first tagText.getTop() pixels of
                // scroll. With tagText at 510, scale is 0.5, so y = 200 gives alpha 100 and y =
                // 510 gives 255.
                float scale = 255 / (float) tagText.getTop();
                //스크롤 투명도
                int alpha = (int) (scale * y);
                int color;
                // Below 255 the bar is translucent, with the small avatar and the top follow
                // button hidden and a white settings icon. At 255 or more the colour is capped at
                // 255, the avatar shows, the icon turns black, and the follow button appears only
                // if showFollowTop is true.
                if (255 > alpha) {
                    color = Color.argb(alpha, 255, 255, 255);
                    followTopText.setVisibility(View.GONE);
                    topHeadImage.setVisibility(View.GONE);
                    settingIcon.setImageResource(R.mipmap.me_setting_white);
                } else {
                    color = Color.argb(255, 255, 255, 255);
                    if (showFollowTop) {
                        followTopText.setVisibility(View.VISIBLE);
                    }
                    topHeadImage.setVisibility(View.VISIBLE);
                    settingIcon.setImageResource(R.mipmap.me_setting_black);
                }
                settingBody.setBackgroundColor(color);
            }
        });
        //네트워크 요청 초기화
        userApi = new EndpointRequester<>();
        loadUserInfo();
    }
}
