/*
 * Wraps the fragment_me_list layout, which has a RelativeLayout root, in references to an
 * empty-state ImageView, a BackToTopView and a RecyclerView. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first missing id. It casts the root only once all three are
 * found.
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

public final class FragmentMeListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView emptyView;

    @NonNull
    public final BackToTopView backToTopView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentMeListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyView,
                                  @NonNull BackToTopView backToTopView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.backToTopView = backToTopView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeListBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form uses a null parent and no attaching, so the returned root is
        // not in any hierarchy yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The layout is always inflated unattached so that attaching stays under this method's
        // control. A true attachToParent with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_me_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.iv_empty_view;
            ImageView emptyView = rootView.findViewById(R.id.iv_empty_view);
            if (emptyView == null) {
                break missingId;
            }

            // The two list ids checked from here are the same ones LayoutRefreshListBinding looks
            // up. A layout that includes those views satisfies the matching fields of both
            // bindings.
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

            // The root is cast to RelativeLayout only after every child is found. A wrong root
            // type therefore shows up as ClassCastException here, not as a missing-view error.
            return new FragmentMeListBinding((RelativeLayout) rootView, emptyView, backToTopView, recyclerView);
        }
        // Example: if iv_empty_view and the back-to-top view resolve but the recycler view does
        // not, id holds R.id.layout_data_list_recyclerView and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
