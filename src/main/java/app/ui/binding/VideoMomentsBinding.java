/*
 * Binds the fragment_video_moments tree: a LinearLayout root holding a SlidingTabLayout, a
 * WrapContentHeightViewPager, two ImageViews, a ListeningScrollView and a SmartRefreshLayout. bind
 * resolves the six children by id in a fixed order and throws on the first one absent. Both
 * inflate overloads funnel into bind, and the result exposes every child as a final public field.
 * The binding itself only holds references and wires nothing together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

/**
 * View binding for the fragment_video_moments layout.
 */

public final class VideoMomentsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * bind does not connect the tab layout to the view pager; any link between them is left to the
   * code that uses this binding.
   */
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout fragment_search_tabLayout;

  @NonNull
  public final com.elvitro.hiproj.android.myview.WrapContentHeightViewPager fragment_search_viewPager;

  @NonNull
  public final android.widget.ImageView iv_change;

  @NonNull
  public final android.widget.ImageView iv_search;

  /**
   * The same lsl_roll_body and srl_refresh_body ids also appear in VideoDetailBinding; reuse works
   * because each bind searches only its own tree.
   */
  @NonNull
  public final com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body;

  private VideoMomentsBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.flyco.tablayout.SlidingTabLayout fragment_search_tabLayout,
      @NonNull com.elvitro.hiproj.android.myview.WrapContentHeightViewPager fragment_search_viewPager,
      @NonNull android.widget.ImageView iv_change, @NonNull android.widget.ImageView iv_search,
      @NonNull com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body,
      @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body) {
    this.rootView = rootView;
    this.fragment_search_tabLayout = fragment_search_tabLayout;
    this.fragment_search_viewPager = fragment_search_viewPager;
    this.iv_change = iv_change;
    this.iv_search = iv_search;
    this.lsl_roll_body = lsl_roll_body;
    this.srl_refresh_body = srl_refresh_body;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the fragment_video_moments root rather than the parent, and
    // the parent is used only for layout params; attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_moments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMomentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // The tab layout is checked first, so when several views are absent the message names
      // fragment_search_tabLayout.
      id = R.id.fragment_search_tabLayout;
      com.flyco.tablayout.SlidingTabLayout fragment_search_tabLayout = rootView.findViewById(id);
      if (fragment_search_tabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_viewPager;
      com.elvitro.hiproj.android.myview.WrapContentHeightViewPager fragment_search_viewPager = rootView.findViewById(id);
      if (fragment_search_viewPager == null) {
        break missingId;
      }

      id = R.id.iv_change;
      android.widget.ImageView iv_change = rootView.findViewById(id);
      if (iv_change == null) {
        break missingId;
      }

      id = R.id.iv_search;
      android.widget.ImageView iv_search = rootView.findViewById(id);
      if (iv_search == null) {
        break missingId;
      }

      id = R.id.lsl_roll_body;
      com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body = rootView.findViewById(id);
      if (lsl_roll_body == null) {
        break missingId;
      }

      id = R.id.srl_refresh_body;
      com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body = rootView.findViewById(id);
      if (srl_refresh_body == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new VideoMomentsBinding((android.widget.LinearLayout) rootView,
          fragment_search_tabLayout, fragment_search_viewPager, iv_change, iv_search,
          lsl_roll_body, srl_refresh_body);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the full
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
