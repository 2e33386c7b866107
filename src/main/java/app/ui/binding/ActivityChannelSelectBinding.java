/*
 * Wraps the views of the activity_channel_select layout in one object. The inflate overloads build
 * the view tree from that layout and hand it to bind. bind looks up each required child by id and
 * fails with a NullPointerException naming the first id it cannot find; otherwise it returns a
 * binding holding the root and those children. Callers then reach the four RecyclerViews and three
 * TextViews through public final fields instead of repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class ActivityChannelSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view for this field and for layout, so both point at
   * the root.
   */
  @NonNull
  private final MyLinearLayout rootView;

  @NonNull
  public final MyLinearLayout layout;

  @NonNull
  public final RecyclerView moreSelectList;

  @NonNull
  public final RecyclerView mySelectList;

  @NonNull
  public final RecyclerView otherSelectList;

  @NonNull
  public final RecyclerView placeSelectList;

  @NonNull
  public final TextView moreSelectText;

  @NonNull
  public final TextView otherSelectText;

  @NonNull
  public final TextView placeSelectText;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityChannelSelectBinding(@NonNull MyLinearLayout rootView,
      @NonNull MyLinearLayout layout, @NonNull RecyclerView moreSelectList,
      @NonNull RecyclerView mySelectList, @NonNull RecyclerView otherSelectList,
      @NonNull RecyclerView placeSelectList, @NonNull TextView moreSelectText,
      @NonNull TextView otherSelectText, @NonNull TextView placeSelectText) {
    this.rootView = rootView;
    this.layout = layout;
    this.moreSelectList = moreSelectList;
    this.mySelectList = mySelectList;
    this.otherSelectList = otherSelectList;
    this.placeSelectList = placeSelectList;
    this.moreSelectText = moreSelectText;
    this.otherSelectText = otherSelectText;
    this.placeSelectText = placeSelectText;
  }

  @Override
  @NonNull
  public MyLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityChannelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added here
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_channel_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Any failed lookup breaks out of this block to the error code after it, with id still holding
    // the id that failed; reaching the return means all seven were found.
    missingId: {
      // The root itself is cast here, so a root that is not a MyLinearLayout throws
      // ClassCastException before any lookup.
      MyLinearLayout layout = (MyLinearLayout) rootView;

      id = R.id.rl_more_select;
      RecyclerView moreSelectList = rootView.findViewById(R.id.rl_more_select);
      if (moreSelectList == null) {
        break missingId;
      }

      id = R.id.rl_my_select;
      RecyclerView mySelectList = rootView.findViewById(R.id.rl_my_select);
      if (mySelectList == null) {
        break missingId;
      }

      id = R.id.rl_other_select;
      RecyclerView otherSelectList = rootView.findViewById(R.id.rl_other_select);
      if (otherSelectList == null) {
        break missingId;
      }

      id = R.id.rl_place_select;
      RecyclerView placeSelectList = rootView.findViewById(R.id.rl_place_select);
      if (placeSelectList == null) {
        break missingId;
      }

      id = R.id.tv_more_select;
      TextView moreSelectText = rootView.findViewById(R.id.tv_more_select);
      if (moreSelectText == null) {
        break missingId;
      }

      id = R.id.tv_other_select;
      TextView otherSelectText = rootView.findViewById(R.id.tv_other_select);
      if (otherSelectText == null) {
        break missingId;
      }

      id = R.id.tv_place_select;
      TextView placeSelectText = rootView.findViewById(R.id.tv_place_select);
      if (placeSelectText == null) {
        break missingId;
      }

      return new ActivityChannelSelectBinding((MyLinearLayout) rootView, layout, moreSelectList,
          mySelectList, otherSelectList, placeSelectList, moreSelectText, otherSelectText,
          placeSelectText);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
