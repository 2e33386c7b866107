/*
 * Gives typed access to the fragment_moments_search layout, whose LinearLayout root contains a
 * SlidingTabLayout, a WrapContentHeightViewPager, two ImageViews, a ListeningScrollView, a
 * SmartRefreshLayout and a TextView. inflate creates the tree, optionally adds it to a parent and
 * then calls bind; bind can also be used alone on a tree built elsewhere. bind resolves seven ids
 * in a fixed order and throws a NullPointerException naming the first absent one. Otherwise it
 * constructs the holder with the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MomentsSearchBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; the root is not exposed as a public field here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout fragmentSearchTabLayout;

  @NonNull
  public final WrapContentHeightViewPager fragmentSearchViewPager;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ListeningScrollView lslRollBody;

  @NonNull
  public final SmartRefreshLayout srlRefreshBody;

  @NonNull
  public final TextView tvShangcheng;

  private MomentsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout fragmentSearchTabLayout,
      @NonNull WrapContentHeightViewPager fragmentSearchViewPager, @NonNull ImageView ivChange,
      @NonNull ImageView ivSearch, @NonNull ListeningScrollView lslRollBody,
      @NonNull SmartRefreshLayout srlRefreshBody, @NonNull TextView tvShangcheng) {
    this.rootView = rootView;
    this.fragmentSearchTabLayout = fragmentSearchTabLayout;
    this.fragmentSearchViewPager = fragmentSearchViewPager;
    this.ivChange = ivChange;
    this.ivSearch = ivSearch;
    this.lslRollBody = lslRollBody;
    this.srlRefreshBody = srlRefreshBody;
    this.tvShangcheng = tvShangcheng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater with attaching forced off, so parent can shape layout params but
    // is not modified there. The attach happens only in the addView call, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_moments_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentsSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.fragment_search_tabLayout;
      // The generic findViewById casts its result to the declared type. A view with this id that
      // is not a SlidingTabLayout therefore throws ClassCastException instead of being reported as
      // missing.
      SlidingTabLayout fragmentSearchTabLayout = rootView.findViewById(id);
      if (fragmentSearchTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_viewPager;
      WrapContentHeightViewPager fragmentSearchViewPager = rootView.findViewById(id);
      if (fragmentSearchViewPager == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lsl_roll_body;
      ListeningScrollView lslRollBody = rootView.findViewById(id);
      if (lslRollBody == null) {
        break missingId;
      }

      id = R.id.srl_refresh_body;
      SmartRefreshLayout srlRefreshBody = rootView.findViewById(id);
      if (srlRefreshBody == null) {
        break missingId;
      }

      id = R.id.tv_shangcheng;
      TextView tvShangcheng = rootView.findViewById(id);
      if (tvShangcheng == null) {
        break missingId;
      }

      // The root cast happens only after all seven children are found; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new MomentsSearchBinding((LinearLayout) rootView, fragmentSearchTabLayout,
          fragmentSearchViewPager, ivChange, ivSearch, lslRollBody, srlRefreshBody, tvShangcheng);
    }
    // Example: with iv_change present but iv_search absent, the break leaves id at R.id.iv_search,
    // so the message ends in id/iv_search and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
