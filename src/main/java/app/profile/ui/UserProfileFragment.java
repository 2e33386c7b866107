/*
 * Profile screen for one user id, built on the tabbed ProfileTabsFragment with two
 * NewsListFragment tabs. setupContent wires the click, refresh and scroll listeners, creates the
 * shared EndpointRequester and then calls loadUserInfo. loadUserInfo fetches the profile, keeps it
 * in userInfo, targetUserId and isFollowing, and renders it with bindUserInfo. A follow click
 * calls toggleFollow and then flips the local state and rebinds at once. Scrolling fades in the
 * title bar and shows a sticky copy of the tab row.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.SettingActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import androidx.annotation.Nullable;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

 public class UserProfileFragment extends ProfileTabsFragment {

    /**
     * Set to false by bindUserInfo when the profile belongs to the logged-in user; the scroll
     * listener and the small-avatar click read it.
     */
    private boolean showFollowButton = true;

  /**
   * Taken from the loaded profile and sent as the userId parameter by toggleFollow.
   */
  private int targetUserId;
  /**
   * Starts from the server's followed flag and is flipped locally on each follow click.
   */
  private boolean isFollowing;
  /**
   * Profile to show, set by newInstance or setUserId and read back from the arguments in onCreate.
   */
  private int userId;
  private UserInfoBean.InfoBean userInfo;
  private List<AskTagItemBean> tagList = new ArrayList<>();
  /**
   * Created at the end of setupContent; loadAskTags and toggleFollow use it, so they depend on
   * setupContent having run.
   */
  private EndpointRequester repository;

  /**
   * Sends tagSource "2" and, on code 1, replaces tagList with the returned items and passes them
   * to setTags. Code 50402 shows the login prompt, and other codes and network errors are only
   * logged.
   */
  private void loadAskTags() {
    Map<String, String> params = new HashMap<>();
    params.put("tagSource", "2");
    repository.getTagListPaged(
       getActivity(), params, false, bindLifecycle(), new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
        @Override
        public void onNext(CommonResponse<List<AskTagItemBean>> response) {
          if (response.getCode() == 1) {
            tagList.clear();
            List<AskTagItemBean> data = response.getData();
            tagList.addAll(data);
            setTags(data);
          } else if (response.getCode() == 50402) {
            LoginPromptDialog.showLoginPrompt(getActivity());
          }
        }

        @Override
        public void onError(ExceptionFactory.ApiException e) {
          DebugLog.log(e.toString());
        }
      });
  }


  private void loadUserInfo() {
    Map<String, String> params = new HashMap<>();
    // The id is sent as a decimal string, for example 42 becomes "42".
    params.put("userId", userId + "");
    // a fresh requester, so this also works before setupContent has created the shared one
    new EndpointRequester<>().getUserInfo(getActivity(), params, new ResponseObserver<CommonResponse<UserInfoBean.InfoBean>>() {
      @Override
      public void onNext(CommonResponse<UserInfoBean.InfoBean> response) {
        // Code 1 with data stores and binds the profile, and code 1 without data shows the message
        // as a toast. Code 50402 shows the login prompt, and any other code shows the message as a
        // toast.
        if (response.getCode() == 1) {
          UserInfoBean.InfoBean info = response.getData();
          if (info != null) {
            userInfo = info;
            targetUserId = info.getUserId();
            isFollowing = info.isFollowed();
            bindUserInfo(info);
          } else {
            ToastUtils.showToast(response.getMsg());
          }
        } else {
          if (response.getCode() == 50402) {
            LoginPromptDialog.showLoginPrompt(getActivity());
          } else {
            ToastUtils.showToast(response.getMsg());
          }
        }
      }

      @Override
      public void onError(ExceptionFactory.ApiException e) {
        ToastUtils.showToast(e.message);
      }
    });
  }

  /**
   * The id also goes into the arguments, so onCreate gets it back when the system recreates the
   * fragment.
   */
  public static UserProfileFragment newInstance(int userId) {
    UserProfileFragment fragment = new UserProfileFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("userId", userId);
    fragment.setArguments(bundle);
    // The field is also set directly, so userId holds the value even before onCreate reads the
    // arguments.
    fragment.setUserId(userId);
    fragment.setUserVisibleHint(true);
    return fragment;
  }

  /**
   * Applies a loaded profile to the header views; the follow clicks call it again after they flip
   * the state.
   */
  private void bindUserInfo(UserInfoBean.InfoBean item) {

    // The same avatar goes into both the large header image and the small title-bar image.
    if (!TextUtils.isEmpty(item.getAvatar())) {
      ImageLoader.loadWithPlaceholder(getActivity(), item.getAvatar(), avatarImage, 360);
      ImageLoader.loadWithPlaceholder(getActivity(), item.getAvatar(), topHeadImage, 360);
    }
    if (!TextUtils.isEmpty(item.getBackground())) {
      ImageLoader.load(getActivity(), item.getBackground(), backgroundImage);
    } else {
      backgroundImage.setImageResource(R.mipmap.me_topbg_two);
    }
    // On your own profile both follow controls are hidden, and the identity badge is left
    // untouched.
    if (UserPrefs.getInstance().getUserId() == item.getUserId()) {
      showFollowButton = false;
      followText.setVisibility(View.GONE);
      followTopText.setVisibility(View.GONE);
    } else {
      showFollowButton = true;
      followText.setVisibility(View.VISIBLE);
      // A followed profile gets the grey followed style and no title-bar follow button; the
      // identity badge is not updated in this branch.
      if (item.isFollowed()) {
        followTopText.setVisibility(View.GONE);
        followText.setText(getContext().getResources().getString(R.string.already_follow));
        followText.setTextColor(getContext().getResources().getColor(R.color.color_8C8C8C));
        followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_grey));
      } else {
        followText.setText(getContext().getResources().getString(R.string.not_follow));
        // Identity picks the badge and button colour, so 2 gives a blue badge and blue text.
        // Values outside 0 to 3 keep whatever the views showed before.
        switch (item.getIdentity()) {
          case 0:
            identityBody.setVisibility(View.GONE);
            identityHeadImage.setVisibility(View.GONE);
            followText.setTextColor(getContext().getResources().getColor(R.color.color_F78B11));
            followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_orange));
            break;
          case 1:
            identityBody.setVisibility(View.VISIBLE);
            identityHeadImage.setVisibility(View.VISIBLE);
            identityHeadImage.setImageResource(R.mipmap.vip_yellow);
            identityImage.setImageResource(R.mipmap.vip_yellow);
            followText.setTextColor(getContext().getResources().getColor(R.color.color_F78B11));
            followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_orange));
            break;
          case 2:
            identityBody.setVisibility(View.VISIBLE);
            identityHeadImage.setVisibility(View.VISIBLE);
            identityHeadImage.setImageResource(R.mipmap.vip_blue);
            identityImage.setImageResource(R.mipmap.vip_blue);
            followText.setTextColor(getContext().getResources().getColor(R.color.color_3AB5E6));
            followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_blue));
            break;
          case 3:
            identityBody.setVisibility(View.VISIBLE);
            identityHeadImage.setVisibility(View.VISIBLE);
            identityHeadImage.setImageResource(R.mipmap.vip_red);
            identityImage.setImageResource(R.mipmap.vip_red);
            followText.setTextColor(getContext().getResources().getColor(R.color.color_D03731));
            followText.setBackground(getContext().getDrawable(R.drawable.shape_round_line_red));
            break;
        }
      }
    }
    // Counts, name and identity remark are set for every profile, whichever branch ran above.
    publishCountText.setText(item.getPublishCountInfo());
    fansCountText.setText(item.getFollowerCountInfo());
    followCountText.setText(item.getFollowingCountInfo());
    nameText.setText(item.getNickname());
    identityText.setText(item.getIdentityRemark());
  }

    /**
     * Chooses between unfollow and follow from isFollowing before the caller flips it. A reply
     * changes no views here: only code 50402 shows the login prompt, and failures show a toast.
     */
    private void toggleFollow() {
        if (isFollowing) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", targetUserId + "");
            repository.cancelFollow(getActivity(), params, new ResponseObserver<CommonResponse>() {
                @Override
                public void onNext(CommonResponse response) {
                    if (response.getCode() != 1 && response.getCode() == 50402) {
                        LoginPromptDialog.showLoginPrompt(getActivity());
                    }
                }

                @Override
                public void onError(ExceptionFactory.ApiException e) {
                    ToastUtils.showToast(e.message);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", targetUserId + "");
            repository.follow(getActivity(), params, new ResponseObserver<CommonResponse>() {
                @Override
                public void onNext(CommonResponse response) {
                    if (response.getCode() != 1 && response.getCode() == 50402) {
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

  @Override
  public List<Fragment> createFragments() {
    List<Fragment> list = new ArrayList<>();
    list.add(NewsListFragment.newInstance(0, userId + "",""));
    list.add(NewsListFragment.newInstance(1, userId + "",""));
    fragments.addAll(list);
    return list;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  private TabVisibleListener host;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The stored argument wins, with the field's current value as the fallback.
      userId = getArguments().getInt("userId", userId);
    }
    // host stays null unless the activity implements TabVisibleListener.
    if (getActivity() instanceof TabVisibleListener) {
      host = (TabVisibleListener) getActivity();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The profile is reloaded on every resume, but only once followText is non-null.
    if (followText != null) {
      loadUserInfo();
    }
  }

  @Override
  public void onUserVisible() {
    super.onUserVisible();
    // The host is told about visibility only after the data has loaded.
    if (isHasLoadData()) {
      if (host != null) {
        host.onFragmentVisible(this);
      }
    }
  }

  @Override
  public List<String> createTitles() {
    // Tab i takes entry i of the array, so its order must match createFragments.
    return Arrays.asList(getResources().getStringArray(R.array.array_me_tabs));
  }

  @Override
  public void setupContent(View view) {
    settingIcon.setVisibility(View.GONE);
    backIcon.setVisibility(View.VISIBLE);
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        // Refreshing reloads the profile and restarts the current tab from page 1. The spinner
        // ends after 2000 ms, whatever happens, and a failed lookup or cast is only logged.
        loadUserInfo();
        try {
          refreshLayout.finishRefresh(2 * 1000);
          int item = viewPager.getCurrentItem();
          NewsListFragment fragment= (NewsListFragment) fragments.get(item);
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
          // Load-more goes to the current tab the same way, and the footer closes after 2000 ms.
          refreshLayout.finishLoadMore(2 * 1000);
          int item = viewPager.getCurrentItem();
          NewsListFragment fragment= (NewsListFragment) fragments.get(item);
          fragment.loadNextPage(false);
        } catch (Exception e) {
          DebugLog.log(e.toString());
        }
      }
    });

    followText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Following only works when getLoginType() is false, otherwise the login prompt shows. The
        // request is sent first, then the state flips locally and rebinds without waiting for the
        // reply. Until a successful loadUserInfo there is no profile to follow.
        if (!UserPrefs.getInstance().getLoginType()) {
          if (userInfo == null) {
            return;
          }
          toggleFollow();
          isFollowing = !isFollowing;
          userInfo.setFollowed(isFollowing);
          bindUserInfo(userInfo);
        } else {
          LoginPromptDialog.showLoginPrompt(getActivity());
        }
      }
    });
    followTopText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same behaviour as followText: it needs a loaded profile, sends the request, then flips
        // and rebinds locally.
        if (!UserPrefs.getInstance().getLoginType()) {
          if (userInfo == null) {
            return;
          }
          toggleFollow();
          isFollowing = !isFollowing;
          userInfo.setFollowed(isFollowing);
          bindUserInfo(userInfo);
        } else {
          LoginPromptDialog.showLoginPrompt(getActivity());
        }
      }
    });
    topHeadImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The small avatar follows only where the top follow button beside it would show: a
        // loaded profile of another user who is not followed yet.
        if (userInfo == null || !showFollowButton || isFollowing) {
          return;
        }
        if (!UserPrefs.getInstance().getLoginType()) {
          toggleFollow();
          isFollowing = !isFollowing;
          userInfo.setFollowed(isFollowing);
          bindUserInfo(userInfo);
        } else {
          LoginPromptDialog.showLoginPrompt(getActivity());
        }
      }
    });
    settingIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openActivity(SettingActivity.class);
      }
    });
    scrollView.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int topHeight = tabBodyOne.getBottom();
        int centerHeight = tabBodyOne.getTop();

        // The sticky tab row shows once the offset passes the first tab row's top minus the title
        // bar's bottom. With a top of 800 and a bottom of 150, it appears when t exceeds 650.
        tabBodyTwo.setVisibility(t > (tabBodyOne.getTop() - settingBody.getBottom()) ? View.VISIBLE : View.GONE);

        // title bar fades in as the content scrolls up to the tag row
        float height = tagText.getTop();
        // Alpha grows linearly until the tag row reaches the top. With tagText at 510, each pixel
        // adds 0.5, so t = 300 gives alpha 150 and t = 510 gives 255, which makes the bar opaque.
        float singleChangeNum = 255 / height;

        int value = (int) (t * singleChangeNum);
        int color = 0;
        if (255 > value) {
          color = Color.argb(value, 255, 255, 255);
          followTopText.setVisibility(View.GONE);
          topHeadImage.setVisibility(View.GONE);
          settingIcon.setImageResource(R.mipmap.me_setting_white);
        } else {
          color = Color.argb(255, 255, 255, 255);
          // The title-bar follow button appears only for another user's profile that isn't
          // followed yet.
          if (showFollowButton && !isFollowing) {
            followTopText.setVisibility(View.VISIBLE);
          }
          topHeadImage.setVisibility(View.VISIBLE);
          settingIcon.setImageResource(R.mipmap.me_setting_black);
        }
        settingBody.setBackgroundColor(color);
      }
    });
    // The requester is created after all listeners are wired and just before the first profile
    // load.
    repository = new EndpointRequester<>();


    loadUserInfo();
  }
}
