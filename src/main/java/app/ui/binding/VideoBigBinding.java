/*
 * Holds typed references to the nine child views of the large-image video list item under a
 * ConstraintLayout root: a NiceImageView image, the play icon, video time text, title, time, and
 * like and comment icons with their counts. Callers inflate the layout through either inflate
 * overload or wrap an existing view with bind, and both paths end in bind. bind resolves every
 * child by id and either returns a complete binding or throws an exception naming the first id it
 * could not find. No field is null once the binding is constructed.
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
import com.shehuan.niv.NiceImageView;

/**
 * 大图视频列表项
 */
public final class VideoBigBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bigIvComment;

  @NonNull
  public final ImageView bigIvLike;

  @NonNull
  public final TextView bigTvCommentNum;

  @NonNull
  public final NiceImageView bigTvImage;

  @NonNull
  public final TextView bigTvLikeNum;

  @NonNull
  public final TextView bigTvTime;

  @NonNull
  public final TextView bigTvTitle;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Private; the only caller is bind, which passes the views in the same order as the fields are
   * declared.
   */
  private VideoBigBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bigIvComment, @NonNull ImageView bigIvLike,
      @NonNull TextView bigTvCommentNum, @NonNull NiceImageView bigTvImage,
      @NonNull TextView bigTvLikeNum, @NonNull TextView bigTvTime,
      @NonNull TextView bigTvTitle, @NonNull ImageView ivPlay,
      @NonNull TextView tvVideoTime) {
    this.rootLayout = rootLayout;
    this.bigIvComment = bigIvComment;
    this.bigIvLike = bigIvLike;
    this.bigTvCommentNum = bigTvCommentNum;
    this.bigTvImage = bigTvImage;
    this.bigTvLikeNum = bigTvLikeNum;
    this.bigTvTime = bigTvTime;
    this.bigTvTitle = bigTvTitle;
    this.ivPlay = ivPlay;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a parent supply layout params without adding the
    // root twice, since the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_video_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBigBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.big_iv_comment;
      ImageView bigIvComment = rootView.findViewById(id);
      if (bigIvComment == null) {
        break missingId;
      }

      id = R.id.big_iv_like;
      ImageView bigIvLike = rootView.findViewById(id);
      if (bigIvLike == null) {
        break missingId;
      }

      id = R.id.big_tv_comment_num;
      TextView bigTvCommentNum = rootView.findViewById(id);
      if (bigTvCommentNum == null) {
        break missingId;
      }

      // The assignment casts the result to NiceImageView, so a view with this id but of another
      // type throws a ClassCastException here instead of giving null.
      id = R.id.big_tv_image;
      NiceImageView bigTvImage = rootView.findViewById(id);
      if (bigTvImage == null) {
        break missingId;
      }

      id = R.id.big_tv_like_num;
      TextView bigTvLikeNum = rootView.findViewById(id);
      if (bigTvLikeNum == null) {
        break missingId;
      }

      id = R.id.big_tv_time;
      TextView bigTvTime = rootView.findViewById(id);
      if (bigTvTime == null) {
        break missingId;
      }

      id = R.id.big_tv_title;
      TextView bigTvTitle = rootView.findViewById(id);
      if (bigTvTitle == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = rootView.findViewById(id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // This cast requires the root of the layout to be a ConstraintLayout.
      return new VideoBigBinding((ConstraintLayout) rootView, bigIvComment, bigIvLike,
          bigTvCommentNum, bigTvImage, bigTvLikeNum, bigTvTime, bigTvTitle,
          ivPlay, tvVideoTime);
    }
    // Only a break reaches this line, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
