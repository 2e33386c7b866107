/*
 * Binds the layout_ask_news_tab layout, finding a SlidingTabLayout and an ImageView by id and
 * keeping the LinearLayout root as both rootView and rootLayout; a missing child makes bind throw
 * a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;

public final class LayoutAskNewsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout searchTabLayout;

  @NonNull
  public final ImageView tabMoreIcon;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootView and rootLayout are the same object when built by bind.
   */
  private LayoutAskNewsTabBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout searchTabLayout, @NonNull ImageView tabMoreIcon,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.searchTabLayout = searchTabLayout;
    this.tabMoreIcon = tabMoreIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAskNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAskNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate; when attachToParent is true the root is then added to parent, which must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_ask_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAskNewsTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run before the root is cast, so a missing child is reported even when the root is
    // not a LinearLayout.
    missingId: {
      id = R.id.fragment_search_tabLayout_two;
      SlidingTabLayout searchTabLayout = rootView.findViewById(R.id.fragment_search_tabLayout_two);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_tab_more_two;
      ImageView tabMoreIcon = rootView.findViewById(R.id.iv_tab_more_two);
      if (tabMoreIcon == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout; it is not caught and does not
      // reach the error code below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new LayoutAskNewsTabBinding((LinearLayout) rootView, searchTabLayout, tabMoreIcon,
          rootLayout);
    }
    // id holds whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
