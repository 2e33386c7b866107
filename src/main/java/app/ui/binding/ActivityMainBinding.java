/*
 * Wraps the inflated activity_main layout so callers reach its tab layout and view pager through
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds each required child by id and throws a NullPointerException naming the
 * first absent one, or else constructs the holder. The root is a MyLinearLayout, exposed both
 * through getRoot and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrario.common.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final MyLinearLayout rootView;

  /**
   * Same object as the root: bind casts the one root view and passes it twice, once for rootView
   * and once for this field.
   */
  @NonNull
  public final MyLinearLayout container;

  @NonNull
  public final CommonTabLayout activityMainTabLayout;

  @NonNull
  public final CustomViewPager activityMainViewPager;

  private ActivityMainBinding(@NonNull MyLinearLayout rootView, @NonNull MyLinearLayout container,
      @NonNull CommonTabLayout activityMainTabLayout,
      @NonNull CustomViewPager activityMainViewPager) {
    this.rootView = rootView;
    this.container = container;
    this.activityMainTabLayout = activityMainTabLayout;
    this.activityMainViewPager = activityMainViewPager;
  }

  @Override
  @NonNull
  public MyLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout params for the root
    // without adding it. Attaching happens just below and only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.activity_main_tabLayout;
      CommonTabLayout activityMainTabLayout = rootView.findViewById(id);
      if (activityMainTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_main_viewPager;
      CustomViewPager activityMainViewPager = rootView.findViewById(id);
      if (activityMainViewPager == null) {
        break missingId;
      }

      MyLinearLayout container = (MyLinearLayout) rootView;

      return new ActivityMainBinding((MyLinearLayout) rootView, container, activityMainTabLayout,
          activityMainViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
