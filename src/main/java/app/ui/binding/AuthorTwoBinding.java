/*
 * Binds the activity_author_two layout, whose only bound view is its MyRelativeLayout root;
 * inflate builds the tree and bind wraps it without any child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;

public final class AuthorTwoBinding implements ViewBinding {
  @NonNull
  private final MyRelativeLayout rootView;

  @NonNull
  public final MyRelativeLayout layout;

  /**
   * rootView and layout receive the same object from bind.
   */
  private AuthorTwoBinding(@NonNull MyRelativeLayout rootView, @NonNull MyRelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the root is added to it with
   * addView.
   */
  @NonNull
  public static AuthorTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_author_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorTwoBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MyRelativeLayout.
    MyRelativeLayout layout = (MyRelativeLayout) rootView;

    return new AuthorTwoBinding((MyRelativeLayout) rootView, layout);
  }
}
