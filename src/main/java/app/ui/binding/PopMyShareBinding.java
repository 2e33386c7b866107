/*
 * Binds the pop_my_share layout, a ConstraintLayout root holding an ImageView, an inner
 * ConstraintLayout and two TextViews. Either inflate overload builds the tree from that layout and
 * passes it to bind. bind looks up four ids in order and throws a NullPointerException naming the
 * first missing one. Otherwise it returns a holder whose getRoot is the cast root.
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

public final class PopMyShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * A separate ConstraintLayout found by id under the root, not the root itself; the root is
   * reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout popBody;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShare;

  private PopMyShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout popBody, @NonNull TextView tvCancel, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.popBody = popBody;
    this.tvCancel = tvCancel;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView. With false,
    // the root is returned detached even when parent is supplied for layout params.
    View root = inflater.inflate(R.layout.pop_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMyShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.pop_body;
      ConstraintLayout popBody = rootView.findViewById(id);
      if (popBody == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new PopMyShareBinding((ConstraintLayout) rootView, ivEmpty, popBody, tvCancel, tvShare
          );
    }
    // Example: if pop_body is absent, the break comes after iv_empty was found and id holds
    // R.id.pop_body. tv_cancel and tv_share are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
