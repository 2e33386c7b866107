/*
 * Binds the fragment_me_recycler_two layout, a ConstraintLayout root holding ImageViews, a
 * CircleImageView, two SlidingTabLayouts, a WrapContentHeightViewPager, a ListeningScrollView, a
 * SmartRefreshLayout and several TextViews. Callers get an instance through either inflate
 * overload, which builds the tree and defers to bind, or by calling bind on a tree they already
 * hold. bind looks up twenty-six child ids in alphabetical order of their id names and stops at
 * the first absent one, throwing a NullPointerException that names it. Only when all are found
 * does it construct the holder, with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.elvitro.hiproj.android.myview.recyclerview.top.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MeRecyclerTwoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so the layout's top-level
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageLayout;

  @NonNull
  public final CircleImageView civMeHead;

  @NonNull
  public final ConstraintLayout clTopHeadBody;

  @NonNull
  public final SlidingTabLayout fragmentSearchTabLayout;

  @NonNull
  public final SlidingTabLayout fragmentSearchTabLayoutTwo;

  @NonNull
  public final WrapContentHeightViewPager fragmentSearchViewPager;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRenzhengHead;

  @NonNull
  public final ImageView ivRenzhengImage;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTopHead;

  @NonNull
  public final LinearLayout llRenzhengBody;

  @NonNull
  public final ListeningScrollView lslRollBody;

  @NonNull
  public final ConstraintLayout rlSettingBody;

  @NonNull
  public final RelativeLayout rlTabBodyOne;

  @NonNull
  public final RelativeLayout rlTabBodyTwo;

  @NonNull
  public final SmartRefreshLayout srlRefreshBody;

  @NonNull
  public final TextView tvBiashi;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvFollowTop;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRenzhengText;

  @NonNull
  public final TextView tvSendNum;

  /**
   * Takes the root plus the twenty-six children in the same order bind resolves them. Each
   * argument is stored as given with no checks of its own, so the non-null guarantee rests on
   * bind.
   */
  private MeRecyclerTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImageLayout,
      @NonNull CircleImageView civMeHead, @NonNull ConstraintLayout clTopHeadBody,
      @NonNull SlidingTabLayout fragmentSearchTabLayout,
      @NonNull SlidingTabLayout fragmentSearchTabLayoutTwo,
      @NonNull WrapContentHeightViewPager fragmentSearchViewPager,
      @NonNull LinearLayout headLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivRenzhengHead, @NonNull ImageView ivRenzhengImage,
      @NonNull ImageView ivSetting, @NonNull ImageView ivTopHead,
      @NonNull LinearLayout llRenzhengBody, @NonNull ListeningScrollView lslRollBody,
      @NonNull ConstraintLayout rlSettingBody, @NonNull RelativeLayout rlTabBodyOne,
      @NonNull RelativeLayout rlTabBodyTwo, @NonNull SmartRefreshLayout srlRefreshBody,
      @NonNull TextView tvBiashi, @NonNull TextView tvFansNum, @NonNull TextView tvFollow,
      @NonNull TextView tvFollowNum, @NonNull TextView tvFollowTop, @NonNull TextView tvName,
      @NonNull TextView tvRenzhengText, @NonNull TextView tvSendNum) {
    this.rootView = rootView;
    this.bgImageLayout = bgImageLayout;
    this.civMeHead = civMeHead;
    this.clTopHeadBody = clTopHeadBody;
    this.fragmentSearchTabLayout = fragmentSearchTabLayout;
    this.fragmentSearchTabLayoutTwo = fragmentSearchTabLayoutTwo;
    this.fragmentSearchViewPager = fragmentSearchViewPager;
    this.headLayout = headLayout;
    this.ivBack = ivBack;
    this.ivRenzhengHead = ivRenzhengHead;
    this.ivRenzhengImage = ivRenzhengImage;
    this.ivSetting = ivSetting;
    this.ivTopHead = ivTopHead;
    this.llRenzhengBody = llRenzhengBody;
    this.lslRollBody = lslRollBody;
    this.rlSettingBody = rlSettingBody;
    this.rlTabBodyOne = rlTabBodyOne;
    this.rlTabBodyTwo = rlTabBodyTwo;
    this.srlRefreshBody = srlRefreshBody;
    this.tvBiashi = tvBiashi;
    this.tvFansNum = tvFansNum;
    this.tvFollow = tvFollow;
    this.tvFollowNum = tvFollowNum;
    this.tvFollowTop = tvFollowTop;
    this.tvName = tvName;
    this.tvRenzhengText = tvRenzhengText;
    this.tvSendNum = tvSendNum;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static MeRecyclerTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeRecyclerTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_me_recycler_two, whose name differs from the class name. parent only
    // contributes layout params here, and addView below is called on parent directly, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_me_recycler_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeRecyclerTwoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so on any break it holds exactly the id that came back
    // null. The label shares its name with the String declared after the block, which Java allows
    // because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.bg_image_layout;
      // findViewById searches rootView and its descendants. Its generic return type inserts a cast
      // on assignment, so a view with this id but another class throws ClassCastException here
      // instead of being reported as missing.
      ImageView bgImageLayout = rootView.findViewById(id);
      if (bgImageLayout == null) {
        break missingId;
      }

      id = R.id.civ_me_head;
      CircleImageView civMeHead = rootView.findViewById(id);
      if (civMeHead == null) {
        break missingId;
      }

      id = R.id.cl_top_head_body;
      ConstraintLayout clTopHeadBody = rootView.findViewById(id);
      if (clTopHeadBody == null) {
        break missingId;
      }

      id = R.id.fragment_search_tabLayout;
      SlidingTabLayout fragmentSearchTabLayout = rootView.findViewById(id);
      if (fragmentSearchTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_tabLayout_two;
      SlidingTabLayout fragmentSearchTabLayoutTwo = rootView.findViewById(id);
      if (fragmentSearchTabLayoutTwo == null) {
        break missingId;
      }

      id = R.id.fragment_search_viewPager;
      WrapContentHeightViewPager fragmentSearchViewPager = rootView.findViewById(id);
      if (fragmentSearchViewPager == null) {
        break missingId;
      }

      id = R.id.head_layout;
      LinearLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_renzheng_head;
      ImageView ivRenzhengHead = rootView.findViewById(id);
      if (ivRenzhengHead == null) {
        break missingId;
      }

      id = R.id.iv_renzheng_image;
      ImageView ivRenzhengImage = rootView.findViewById(id);
      if (ivRenzhengImage == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_top_head;
      ImageView ivTopHead = rootView.findViewById(id);
      if (ivTopHead == null) {
        break missingId;
      }

      id = R.id.ll_renzheng_body;
      LinearLayout llRenzhengBody = rootView.findViewById(id);
      if (llRenzhengBody == null) {
        break missingId;
      }

      id = R.id.lsl_roll_body;
      // ListeningScrollView and SmartRefreshLayout are looked up like any other child. The lookup
      // order matters only for which missing id is reported first.
      ListeningScrollView lslRollBody = rootView.findViewById(id);
      if (lslRollBody == null) {
        break missingId;
      }

      id = R.id.rl_setting_body;
      ConstraintLayout rlSettingBody = rootView.findViewById(id);
      if (rlSettingBody == null) {
        break missingId;
      }

      id = R.id.rl_tab_body_one;
      RelativeLayout rlTabBodyOne = rootView.findViewById(id);
      if (rlTabBodyOne == null) {
        break missingId;
      }

      id = R.id.rl_tab_body_two;
      RelativeLayout rlTabBodyTwo = rootView.findViewById(id);
      if (rlTabBodyTwo == null) {
        break missingId;
      }

      id = R.id.srl_refresh_body;
      SmartRefreshLayout srlRefreshBody = rootView.findViewById(id);
      if (srlRefreshBody == null) {
        break missingId;
      }

      id = R.id.tv_biashi;
      TextView tvBiashi = rootView.findViewById(id);
      if (tvBiashi == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = rootView.findViewById(id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView tvFollowNum = rootView.findViewById(id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_follow_top;
      TextView tvFollowTop = rootView.findViewById(id);
      if (tvFollowTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_renzheng_text;
      TextView tvRenzhengText = rootView.findViewById(id);
      if (tvRenzhengText == null) {
        break missingId;
      }

      id = R.id.tv_send_num;
      TextView tvSendNum = rootView.findViewById(id);
      if (tvSendNum == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The root is cast to ConstraintLayout
      // only now, so a root of another type fails with ClassCastException after every child was
      // found, not before.
      return new MeRecyclerTwoBinding((ConstraintLayout) rootView, bgImageLayout, civMeHead,
          clTopHeadBody, fragmentSearchTabLayout, fragmentSearchTabLayoutTwo,
          fragmentSearchViewPager, headLayout, ivBack, ivRenzhengHead, ivRenzhengImage, ivSetting,
          ivTopHead, llRenzhengBody, lslRollBody, rlSettingBody, rlTabBodyOne, rlTabBodyTwo,
          srlRefreshBody, tvBiashi, tvFansNum, tvFollow, tvFollowNum, tvFollowTop, tvName,
          tvRenzhengText, tvSendNum);
    }
    // Example: if iv_back and tv_name are both missing, lookups stop at iv_back, the eighth id.
    // The message is "Missing required view with ID: " followed by a resource name ending in
    // id/iv_back, and tv_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
