/*
 * Holds typed references to the views of the activity_main_search layout: a ConstraintLayout, an
 * EditText, an ImageView, a RecyclerView, a LinearLayout and a TextView. The inflate overloads
 * create the tree from that layout and then call bind. bind casts the root to MyRelativeLayout and
 * resolves six child ids in a fixed order. It then either returns the filled holder or throws a
 * NullPointerException naming the first id it could not find. getRoot and container both return
 * the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;

public final class ActivityMainSearchBinding implements ViewBinding {
  @NonNull
  private final MyRelativeLayout rootView;

  /**
   * Identical to the root; bind casts the same view once for this field and once for rootView.
   */
  @NonNull
  public final MyRelativeLayout container;

  @NonNull
  public final ConstraintLayout clTitleBody;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final RecyclerView layoutDataListRecyclerView;

  @NonNull
  public final LinearLayout llSearchTextBody;

  @NonNull
  public final TextView tvCancel;

  private ActivityMainSearchBinding(@NonNull MyRelativeLayout rootView,
      @NonNull MyRelativeLayout container, @NonNull ConstraintLayout clTitleBody,
      @NonNull EditText etSearchText, @NonNull ImageView ivSearchIcon,
      @NonNull RecyclerView layoutDataListRecyclerView, @NonNull LinearLayout llSearchTextBody,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.container = container;
    this.clTitleBody = clTitleBody;
    this.etSearchText = etSearchText;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutDataListRecyclerView = layoutDataListRecyclerView;
    this.llSearchTextBody = llSearchTextBody;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when given, only supplies layout
    // params. The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a MyRelativeLayout fails with
      // ClassCastException even when every child id would be found.
      MyRelativeLayout container = (MyRelativeLayout) rootView;

      id = R.id.cl_title_body;
      ConstraintLayout clTitleBody = rootView.findViewById(id);
      if (clTitleBody == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText etSearchText = rootView.findViewById(id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.layout_data_list_recyclerView;
      RecyclerView layoutDataListRecyclerView = rootView.findViewById(id);
      if (layoutDataListRecyclerView == null) {
        break missingId;
      }

      id = R.id.ll_search_text_body;
      LinearLayout llSearchTextBody = rootView.findViewById(id);
      if (llSearchTextBody == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivityMainSearchBinding((MyRelativeLayout) rootView, container, clTitleBody,
          etSearchText, ivSearchIcon, layoutDataListRecyclerView, llSearchTextBody, tvCancel);
    }
    // Reached only through a break, with id still holding the last id tried. If both
    // et_search_text and tv_cancel are absent, the message names et_search_text, the one checked
    // earlier. getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
