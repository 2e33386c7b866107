/*
 * Holds typed references to the five child views of the title bar layout under a FrameLayout root:
 * back icon, battery icon, system time text, title text and the container holding them. inflate
 * creates that layout and hands it to bind, which resolves each child by id in a fixed order and
 * throws an exception naming the first one that is absent. A binding that is returned only exposes
 * those references and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView sysTime;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private TitleViewBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView back,
      @NonNull ImageView batteryIcon, @NonNull TextView sysTime, @NonNull TextView titleText,
      @NonNull LinearLayout titleContainer) {
    this.rootLayout = rootLayout;
    this.back = back;
    this.batteryIcon = batteryIcon;
    this.sysTime = sysTime;
    this.titleText = titleText;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, when given, only supplies layout params here; attaching happens in the addView call
    // below.
    View root = inflater.inflate(R.layout.dkplayer_layout_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // batteryIcon is filled from the iv_battery id, and titleText below from the title id, so in
      // this layout field names and id names differ.
      id = R.id.iv_battery;
      ImageView batteryIcon = rootView.findViewById(id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = rootView.findViewById(id);
      if (sysTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TitleViewBinding((FrameLayout) rootView, back, batteryIcon, sysTime, titleText,
          titleContainer);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
