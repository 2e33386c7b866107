/*
 * Binds the fragment_huodong_list layout. inflate creates the tree and bind looks up an ImageView,
 * a BackToTopView and a RecyclerView, throwing a NullPointerException that names the first id not
 * found. The resulting binding exposes these three as public final fields next to the
 * RelativeLayout root from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;

public final class FragmentHuodongListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final BackToTopView backToTopView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind once all three children are non-null.
   */
  private FragmentHuodongListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull BackToTopView backToTopView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.backToTopView = backToTopView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuodongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuodongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a RelativeLayout, since bind casts it to one after the lookups.
    View root = inflater.inflate(R.layout.fragment_huodong_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuodongListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A failed lookup breaks to the code after this block, with id holding the missing one; if
    // only the RecyclerView is absent, the name reported is layout_data_list_recyclerView.
    missingId: {
      id = R.id.iv_empty_view;
      ImageView emptyIcon = rootView.findViewById(R.id.iv_empty_view);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.layout_data_list_backToTopView;
      BackToTopView backToTopView = rootView.findViewById(R.id.layout_data_list_backToTopView);
      if (backToTopView == null) {
        break missingId;
      }

      id = R.id.layout_data_list_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.layout_data_list_recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass, so a missing view is reported before a wrong
      // root type.
      return new FragmentHuodongListBinding((RelativeLayout) rootView, emptyIcon, backToTopView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
