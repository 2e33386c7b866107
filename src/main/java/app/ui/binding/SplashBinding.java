/*
 * Binds the activity_splash tree, whose RelativeLayout root holds two ImageViews, a FrameLayout
 * and three TextViews. bind locates each of them by id. inflate(inflater) inflates without a
 * parent, and the three-argument form lets the caller supply one for layout params and optionally
 * attach to it. All fields are final and set once in the private constructor, so the binding
 * carries no further state or logic after it is built.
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
 * View binding for the activity_splash layout.
 */

public final class SplashBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns the concrete type and callers need no cast.
   */
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView activity_splash_bgImageView;

  @NonNull
  public final android.widget.FrameLayout activity_splash_centerFrameLayout;

  @NonNull
  public final android.widget.ImageView activity_splash_centerImageView;

  @NonNull
  public final android.widget.TextView activity_splash_downloadProgressTextView;

  @NonNull
  public final android.widget.TextView activity_splash_skipTextView;

  @NonNull
  public final android.widget.TextView tv_version;

  private SplashBinding(@NonNull android.widget.RelativeLayout rootView,
      @NonNull android.widget.ImageView activity_splash_bgImageView,
      @NonNull android.widget.FrameLayout activity_splash_centerFrameLayout,
      @NonNull android.widget.ImageView activity_splash_centerImageView,
      @NonNull android.widget.TextView activity_splash_downloadProgressTextView,
      @NonNull android.widget.TextView activity_splash_skipTextView,
      @NonNull android.widget.TextView tv_version) {
    this.rootView = rootView;
    this.activity_splash_bgImageView = activity_splash_bgImageView;
    this.activity_splash_centerFrameLayout = activity_splash_centerFrameLayout;
    this.activity_splash_centerImageView = activity_splash_centerImageView;
    this.activity_splash_downloadProgressTextView = activity_splash_downloadProgressTextView;
    this.activity_splash_skipTextView = activity_splash_skipTextView;
    this.tv_version = tv_version;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so layout_
    // attributes on the root element are not applied; passing false also keeps addView from
    // running on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, which is the view bind
    // expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // The six lookups run in this order, and a break on the first null skips the rest, so only
      // one missing view is reported per call.
      id = R.id.activity_splash_bgImageView;
      android.widget.ImageView activity_splash_bgImageView = rootView.findViewById(id);
      if (activity_splash_bgImageView == null) {
        break missingId;
      }

      id = R.id.activity_splash_centerFrameLayout;
      android.widget.FrameLayout activity_splash_centerFrameLayout = rootView.findViewById(id);
      if (activity_splash_centerFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_splash_centerImageView;
      android.widget.ImageView activity_splash_centerImageView = rootView.findViewById(id);
      if (activity_splash_centerImageView == null) {
        break missingId;
      }

      id = R.id.activity_splash_downloadProgressTextView;
      android.widget.TextView activity_splash_downloadProgressTextView = rootView.findViewById(id);
      if (activity_splash_downloadProgressTextView == null) {
        break missingId;
      }

      id = R.id.activity_splash_skipTextView;
      android.widget.TextView activity_splash_skipTextView = rootView.findViewById(id);
      if (activity_splash_skipTextView == null) {
        break missingId;
      }

      id = R.id.tv_version;
      android.widget.TextView tv_version = rootView.findViewById(id);
      if (tv_version == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException if the
      // activity_splash root is not a RelativeLayout.
      return new SplashBinding((android.widget.RelativeLayout) rootView,
          activity_splash_bgImageView, activity_splash_centerFrameLayout,
          activity_splash_centerImageView, activity_splash_downloadProgressTextView,
          activity_splash_skipTextView, tv_version);
    }
    // For a missing tv_version, the message reads "Missing required view with ID:
    // com.elvitro.hiproj.android:id/tv_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
