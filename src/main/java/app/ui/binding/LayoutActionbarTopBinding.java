/*
 * Binds the layout_actionbar_top layout. inflate builds it, and bind takes the ConstraintLayout
 * root as rootLayout, then finds two ImageViews and three TextViews by id, stopping at the first
 * absent one with a NullPointerException that names it. The binding exposes those views and the
 * root as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class LayoutActionbarTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind stores the root here as well as in rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView topTitle;

  /**
   * Private; bind is its only caller and passes the root for both rootView and rootLayout.
   */
  private LayoutActionbarTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView backIcon,
      @NonNull ImageView rightIcon, @NonNull TextView leftText, @NonNull TextView rightText,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.rightIcon = rightIcon;
    this.leftText = leftText;
    this.rightText = rightText;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_actionbar_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any
      // lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Five lookups follow, each recording its id first; whichever returns null first decides the
      // name in the exception, so if iv_back and tv_top_title were both missing only iv_back is
      // reported.
      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(R.id.iv_back);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_image;
      ImageView rightIcon = rootView.findViewById(R.id.iv_right_image);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      TextView leftText = rootView.findViewById(R.id.tv_left_text);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView rightText = rootView.findViewById(R.id.tv_right_text);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView topTitle = rootView.findViewById(R.id.tv_top_title);
      if (topTitle == null) {
        break missingId;
      }

      return new LayoutActionbarTopBinding((ConstraintLayout) rootView, rootLayout, backIcon,
          rightIcon, leftText, rightText, topTitle);
    }
    // Reached only via break; id is the last value assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
