/*
 * Holds typed references to the seven child views of the three-image news list item under a
 * ConstraintLayout root: title, time, like and comment icons and counts, and the MyGridView of
 * images. Both inflate overloads create that layout and end in bind, which can also wrap a view
 * that is already inflated. bind finds every child by id and either builds the binding or throws,
 * so no field of a returned binding is null.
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
import com.elvitro.hiproj.android.myview.MyGridView;

public final class NewsThreeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bigIvComment;

  @NonNull
  public final ImageView bigIvLike;

  @NonNull
  public final TextView bigTvCommentNum;

  @NonNull
  public final TextView bigTvLikeNum;

  @NonNull
  public final TextView bigTvTime;

  @NonNull
  public final TextView bigTvTitle;

  @NonNull
  public final MyGridView gvImages;

  /**
   * Private so that every instance comes from bind, after its null checks have passed.
   */
  private NewsThreeImageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bigIvComment, @NonNull ImageView bigIvLike,
      @NonNull TextView bigTvCommentNum, @NonNull TextView bigTvLikeNum,
      @NonNull TextView bigTvTime, @NonNull TextView bigTvTitle,
      @NonNull MyGridView gvImages) {
    this.rootLayout = rootLayout;
    this.bigIvComment = bigIvComment;
    this.bigIvLike = bigIvLike;
    this.bigTvCommentNum = bigTvCommentNum;
    this.bigTvLikeNum = bigTvLikeNum;
    this.bigTvTime = bigTvTime;
    this.bigTvTitle = bigTvTitle;
    this.gvImages = gvImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NewsThreeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsThreeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so parent only supplies layout params; the root joins parent
    // through the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_three_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsThreeImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in this fixed order, so when several views are missing the exception names the
    // first in sequence, for example big_iv_comment ahead of gv_images.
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

      id = R.id.gv_images;
      MyGridView gvImages = rootView.findViewById(id);
      if (gvImages == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast, even when every child was
      // found.
      return new NewsThreeImageBinding((ConstraintLayout) rootView, bigIvComment, bigIvLike,
          bigTvCommentNum, bigTvLikeNum, bigTvTime, bigTvTitle, gvImages);
    }
    // Only a break reaches this line, so id holds the lookup that returned null, which is reported
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
