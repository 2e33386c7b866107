/*
 * Holds the views of one item_ask_fuwu tree: the ConstraintLayout root, an ImageView and a
 * TextView. Both inflate overloads end in bind, which resolves the two required children by id and
 * either returns a complete binding or throws. Every field is final and is set once in the private
 * constructor, so the references stay fixed for the binding's lifetime.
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
 * View binding for the item_ask_fuwu layout.
 */

public final class AskFuwuBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView iv_icon;

  @NonNull
  public final android.widget.TextView tv_text;

  private AskFuwuBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView iv_icon, @NonNull android.widget.TextView tv_text) {
    this.rootView = rootView;
    this.iv_icon = iv_icon;
    this.tv_text = tv_text;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskFuwuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskFuwuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent, while the
    // parent still supplies layout params; the parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_ask_fuwu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskFuwuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // The icon is checked before the text, so when both are absent the error names iv_icon.
      id = R.id.iv_icon;
      android.widget.ImageView iv_icon = rootView.findViewById(id);
      if (iv_icon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      android.widget.TextView tv_text = rootView.findViewById(id);
      if (tv_text == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type fails here with
      // ClassCastException.
      return new AskFuwuBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          iv_icon, tv_text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
