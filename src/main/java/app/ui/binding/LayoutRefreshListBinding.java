/*
 * Wraps the layout_refresh_list layout, whose root is a FrameLayout, in references to a
 * BackToTopView, a RecyclerView and a SmartRefreshLayout. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first missing id. It casts the root and constructs the binding
 * only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrario.common.widget.BackToTopView;
import com.elvitro.hiproj.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutRefreshListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This uses the same id as the back-to-top view in FragmentMeListBinding, as does the recycler
     * view below.
     */
    @NonNull
    public final BackToTopView backToTopView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private LayoutRefreshListBinding(@NonNull FrameLayout rootView,
            @NonNull BackToTopView backToTopView, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backToTopView = backToTopView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attaching off, so the root has no parent-supplied
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off and then calling addView separately means a true
        // attachToParent needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRefreshListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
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

            // The refresh layout is checked last. If the list ids exist but srl_refresh_body does
            // not, the failure names only that id.
            id = R.id.srl_refresh_body;
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.srl_refresh_body);
            if (refreshLayout == null) {
                break missingId;
            }

            // The FrameLayout cast is done only here, after all lookups. A root of another type
            // throws ClassCastException instead of the missing-view error.
            return new LayoutRefreshListBinding((FrameLayout) rootView, backToTopView, recyclerView,
                    refreshLayout);
        }
        // Only reached through a break, so id is the resource id whose findViewById returned null.
        // Its full resource name forms the tail of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
