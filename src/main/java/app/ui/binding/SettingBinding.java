/*
 * Binds the activity_setting tree. Its MyRelativeLayout root holds two ImageViews, seven
 * LinearLayouts and two TextViews, and bind requires all of them. bind walks the ids in a fixed
 * order and stops at the first one absent, throwing with that id's resource name. The root is
 * exposed twice, through getRoot and through the public rootview field, and both hold the same
 * object. inflate only creates the tree and then delegates to bind, so the lookup rules are the
 * same whichever entry point is used.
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
 * View binding for the activity_setting layout.
 */

public final class SettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same instance in the public rootview field as well.
   */
  @NonNull
  private final com.elvitro.hiproj.android.myview.MyRelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView iv_background;

  @NonNull
  public final android.widget.ImageView iv_head;

  @NonNull
  public final android.widget.LinearLayout ll_change_background;

  @NonNull
  public final android.widget.LinearLayout ll_change_cancellation;

  @NonNull
  public final android.widget.LinearLayout ll_change_nickname;

  @NonNull
  public final android.widget.LinearLayout ll_change_privacy;

  @NonNull
  public final android.widget.LinearLayout ll_change_service;

  @NonNull
  public final android.widget.LinearLayout ll_change_user_head;

  @NonNull
  public final android.widget.LinearLayout ll_go_ceshi;

  /**
   * Not found by id: bind casts the root itself into this field, so it always refers to the same
   * object as getRoot().
   */
  @NonNull
  public final com.elvitro.hiproj.android.myview.MyRelativeLayout rootview;

  @NonNull
  public final android.widget.TextView tv_sign_out;

  @NonNull
  public final android.widget.TextView tv_user_name;

  private SettingBinding(@NonNull com.elvitro.hiproj.android.myview.MyRelativeLayout rootView,
      @NonNull android.widget.ImageView iv_background, @NonNull android.widget.ImageView iv_head,
      @NonNull android.widget.LinearLayout ll_change_background,
      @NonNull android.widget.LinearLayout ll_change_cancellation,
      @NonNull android.widget.LinearLayout ll_change_nickname,
      @NonNull android.widget.LinearLayout ll_change_privacy,
      @NonNull android.widget.LinearLayout ll_change_service,
      @NonNull android.widget.LinearLayout ll_change_user_head,
      @NonNull android.widget.LinearLayout ll_go_ceshi,
      @NonNull com.elvitro.hiproj.android.myview.MyRelativeLayout rootview,
      @NonNull android.widget.TextView tv_sign_out, @NonNull android.widget.TextView tv_user_name) {
    this.rootView = rootView;
    this.iv_background = iv_background;
    this.iv_head = iv_head;
    this.ll_change_background = ll_change_background;
    this.ll_change_cancellation = ll_change_cancellation;
    this.ll_change_nickname = ll_change_nickname;
    this.ll_change_privacy = ll_change_privacy;
    this.ll_change_service = ll_change_service;
    this.ll_change_user_head = ll_change_user_head;
    this.ll_go_ceshi = ll_go_ceshi;
    this.rootview = rootview;
    this.tv_sign_out = tv_sign_out;
    this.tv_user_name = tv_user_name;
  }

  @Override
  @NonNull
  public com.elvitro.hiproj.android.myview.MyRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the activity_setting root itself, which bind then casts;
    // attaching is done separately, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is reported, so a tree
      // missing several views surfaces them one per failed bind.
      id = R.id.iv_background;
      android.widget.ImageView iv_background = rootView.findViewById(id);
      if (iv_background == null) {
        break missingId;
      }

      id = R.id.iv_head;
      android.widget.ImageView iv_head = rootView.findViewById(id);
      if (iv_head == null) {
        break missingId;
      }

      id = R.id.ll_change_background;
      android.widget.LinearLayout ll_change_background = rootView.findViewById(id);
      if (ll_change_background == null) {
        break missingId;
      }

      id = R.id.ll_change_cancellation;
      android.widget.LinearLayout ll_change_cancellation = rootView.findViewById(id);
      if (ll_change_cancellation == null) {
        break missingId;
      }

      id = R.id.ll_change_nickname;
      android.widget.LinearLayout ll_change_nickname = rootView.findViewById(id);
      if (ll_change_nickname == null) {
        break missingId;
      }

      id = R.id.ll_change_privacy;
      android.widget.LinearLayout ll_change_privacy = rootView.findViewById(id);
      if (ll_change_privacy == null) {
        break missingId;
      }

      id = R.id.ll_change_service;
      android.widget.LinearLayout ll_change_service = rootView.findViewById(id);
      if (ll_change_service == null) {
        break missingId;
      }

      id = R.id.ll_change_user_head;
      android.widget.LinearLayout ll_change_user_head = rootView.findViewById(id);
      if (ll_change_user_head == null) {
        break missingId;
      }

      id = R.id.ll_go_ceshi;
      android.widget.LinearLayout ll_go_ceshi = rootView.findViewById(id);
      if (ll_go_ceshi == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. A root of the wrong type therefore throws
      // ClassCastException here before tv_sign_out and tv_user_name are checked, whereas a missing
      // view earlier in the list is reported first.
      com.elvitro.hiproj.android.myview.MyRelativeLayout rootview = (com.elvitro.hiproj.android.myview.MyRelativeLayout) rootView;

      id = R.id.tv_sign_out;
      android.widget.TextView tv_sign_out = rootView.findViewById(id);
      if (tv_sign_out == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      android.widget.TextView tv_user_name = rootView.findViewById(id);
      if (tv_user_name == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as rootview, and both are the same cast object;
      // the arguments must follow the private constructor's parameter order.
      return new SettingBinding((com.elvitro.hiproj.android.myview.MyRelativeLayout) rootView,
          iv_background, iv_head, ll_change_background, ll_change_cancellation, ll_change_nickname,
          ll_change_privacy, ll_change_service, ll_change_user_head, ll_go_ceshi, rootview,
          tv_sign_out, tv_user_name);
    }
    // id is always an R.id constant here, so the name resolves, for example to
    // "com.elvitro.hiproj.android:id/tv_sign_out".
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat is given the non-null result of getResourceName, so the message always carries
    // the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
