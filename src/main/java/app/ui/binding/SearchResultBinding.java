/*
 * Wraps the search result list item, whose only bound child is its title text, so callers can set
 * that text through a typed field. inflate builds the layout and passes its root to bind, which
 * finds the title by id or throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

/**
 * 搜索结果页列表项
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bigTvTitle;

  private SearchResultBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView bigTvTitle) {
    this.rootLayout = rootLayout;
    this.bigTvTitle = bigTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; the root is attached by the addView
    // call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.big_tv_title;
      TextView bigTvTitle = rootView.findViewById(id);
      if (bigTvTitle == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout; a root of any other type fails this cast.
      return new SearchResultBinding((ConstraintLayout) rootView, bigTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
