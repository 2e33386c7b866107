/*
 * Gives typed access to the views of the layout_detail_bottom layout. inflate builds the tree
 * unattached, attaching it only on request. bind resolves eight children by id in order: a
 * RecyclerView, three ImageViews, two LinearLayouts and two TextViews. The first one missing ends
 * bind with a NullPointerException naming it; otherwise the binding holds all eight plus the
 * LinearLayout root as public final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class LayoutDetailBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final ImageView qqCircleIcon;

  @NonNull
  public final ImageView sinaCircleIcon;

  @NonNull
  public final LinearLayout bottomFunctionBody;

  @NonNull
  public final LinearLayout zanBody;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView zanText;

  /**
   * Private; instances come only from bind, so every field is non-null once constructed.
   */
  private LayoutDetailBottomBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView detailList, @NonNull ImageView heartIcon,
      @NonNull ImageView qqCircleIcon, @NonNull ImageView sinaCircleIcon,
      @NonNull LinearLayout bottomFunctionBody, @NonNull LinearLayout zanBody,
      @NonNull TextView shareText, @NonNull TextView zanText) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.heartIcon = heartIcon;
    this.qqCircleIcon = qqCircleIcon;
    this.sinaCircleIcon = sinaCircleIcon;
    this.bottomFunctionBody = bottomFunctionBody;
    this.zanBody = zanBody;
    this.shareText = shareText;
    this.zanText = zanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below handles it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run in a fixed order; a break on the first null skips the constructor and reaches
    // the exception code below with id set to that view.
    missingId: {
      // Each id is stored before its lookup; with iv_heart absent, for example, id holds
      // iv_heart's value when the break happens and the later lookups never run.
      id = R.id.elv_detail_list;
      RecyclerView detailList = rootView.findViewById(R.id.elv_detail_list);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView heartIcon = rootView.findViewById(R.id.iv_heart);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.iv_qq_circle;
      ImageView qqCircleIcon = rootView.findViewById(R.id.iv_qq_circle);
      if (qqCircleIcon == null) {
        break missingId;
      }

      id = R.id.iv_sina_circle;
      ImageView sinaCircleIcon = rootView.findViewById(R.id.iv_sina_circle);
      if (sinaCircleIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom_function_body;
      LinearLayout bottomFunctionBody = rootView.findViewById(R.id.ll_bottom_function_body);
      if (bottomFunctionBody == null) {
        break missingId;
      }

      id = R.id.ll_zan_body;
      LinearLayout zanBody = rootView.findViewById(R.id.ll_zan_body);
      if (zanBody == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView shareText = rootView.findViewById(R.id.tv_share);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_zan_text;
      TextView zanText = rootView.findViewById(R.id.tv_zan_text);
      if (zanText == null) {
        break missingId;
      }

      // Only here is the root cast to LinearLayout, so a root of another type throws
      // ClassCastException after all eight lookups succeed.
      return new LayoutDetailBottomBinding((LinearLayout) rootView, detailList, heartIcon,
          qqCircleIcon, sinaCircleIcon, bottomFunctionBody, zanBody, shareText, zanText);
    }
    // Resolves the stored numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
