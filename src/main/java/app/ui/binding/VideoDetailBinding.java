/*
 * Binds the activity_video_detail tree. Its RelativeLayout root holds three ImageViews, a
 * ListeningScrollView, a SmartRefreshLayout, four TextViews and a VideoView, all of them required.
 * bind casts the root first, then resolves each child by id and stops at the first one absent. The
 * root is reachable both through getRoot and through the public rootview field, which hold the
 * same object. Either inflate overload ends in bind, so all entry points share the same lookup and
 * failure rules.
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
 * View binding for the activity_video_detail layout.
 */

public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView iv_head;

  @NonNull
  public final android.widget.ImageView iv_renzheng;

  @NonNull
  public final android.widget.ImageView iv_top_empty;

  @NonNull
  public final com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body;

  /**
   * Not found by id: bind casts the root into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final android.widget.RelativeLayout rootview;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body;

  @NonNull
  public final android.widget.TextView tv_follow;

  @NonNull
  public final android.widget.TextView tv_moments_text;

  @NonNull
  public final android.widget.TextView tv_time;

  @NonNull
  public final android.widget.TextView tv_user_name;

  /**
   * Filled from the view whose id is nvv_video_view; the field name does not match the id.
   */
  @NonNull
  public final xyz.doikki.videoplayer.player.VideoView videoView;

  private VideoDetailBinding(@NonNull android.widget.RelativeLayout rootView,
      @NonNull android.widget.ImageView iv_head, @NonNull android.widget.ImageView iv_renzheng,
      @NonNull android.widget.ImageView iv_top_empty,
      @NonNull com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body,
      @NonNull android.widget.RelativeLayout rootview,
      @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body,
      @NonNull android.widget.TextView tv_follow, @NonNull android.widget.TextView tv_moments_text,
      @NonNull android.widget.TextView tv_time, @NonNull android.widget.TextView tv_user_name,
      @NonNull xyz.doikki.videoplayer.player.VideoView videoView) {
    this.rootView = rootView;
    this.iv_head = iv_head;
    this.iv_renzheng = iv_renzheng;
    this.iv_top_empty = iv_top_empty;
    this.lsl_roll_body = lsl_roll_body;
    this.rootview = rootview;
    this.srl_refresh_body = srl_refresh_body;
    this.tv_follow = tv_follow;
    this.tv_moments_text = tv_moments_text;
    this.tv_time = tv_time;
    this.tv_user_name = tv_user_name;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of the parent while still using the parent for layout
    // params; attaching afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    android.widget.RelativeLayout rootview = (android.widget.RelativeLayout) rootView;

    // The root cast just above runs before any lookup. A root that is not a RelativeLayout
    // therefore fails with ClassCastException even when every child is present, and before any
    // missing child could be reported.
    int id;
    missingId: {
      id = R.id.iv_head;
      android.widget.ImageView iv_head = rootView.findViewById(id);
      if (iv_head == null) {
        break missingId;
      }

      id = R.id.iv_renzheng;
      android.widget.ImageView iv_renzheng = rootView.findViewById(id);
      if (iv_renzheng == null) {
        break missingId;
      }

      id = R.id.iv_top_empty;
      android.widget.ImageView iv_top_empty = rootView.findViewById(id);
      if (iv_top_empty == null) {
        break missingId;
      }

      id = R.id.lsl_roll_body;
      com.elvitro.hiproj.android.myview.ListeningScrollView lsl_roll_body = rootView.findViewById(id);
      if (lsl_roll_body == null) {
        break missingId;
      }

      // The player is looked up fifth but is passed last to the constructor, so lookup order and
      // argument order are independent and must each be kept in step with the fields.
      id = R.id.nvv_video_view;
      xyz.doikki.videoplayer.player.VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.srl_refresh_body;
      // The refresh layout is a library view; it still goes through the same generic findViewById
      // and null check as the platform widgets.
      com.scwang.smart.refresh.layout.SmartRefreshLayout srl_refresh_body = rootView.findViewById(id);
      if (srl_refresh_body == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      android.widget.TextView tv_follow = rootView.findViewById(id);
      if (tv_follow == null) {
        break missingId;
      }

      id = R.id.tv_moments_text;
      android.widget.TextView tv_moments_text = rootView.findViewById(id);
      if (tv_moments_text == null) {
        break missingId;
      }

      id = R.id.tv_time;
      android.widget.TextView tv_time = rootView.findViewById(id);
      if (tv_time == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      android.widget.TextView tv_user_name = rootView.findViewById(id);
      if (tv_user_name == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument; it and rootview are the same
      // object.
      return new VideoDetailBinding((android.widget.RelativeLayout) rootView, iv_head, iv_renzheng,
          iv_top_empty, lsl_roll_body, rootview, srl_refresh_body, tv_follow, tv_moments_text,
          tv_time, tv_user_name, videoView);
    }
    // For a missing player, the message ends in "com.elvitro.hiproj.android:id/nvv_video_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
