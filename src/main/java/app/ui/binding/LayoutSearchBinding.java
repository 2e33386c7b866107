/*
 * Wraps the layout_search layout, whose root is a ConstraintLayout, in references to that root as
 * container, a logo image, a search icon, a search text body and its TextView. The inflate
 * overloads inflate the layout and hand the root to bind. bind casts the root first, then looks up
 * the four children by id. It throws a NullPointerException naming the first missing id, and
 * otherwise returns a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class LayoutSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the root view itself, the same object returned by getRoot. bind passes the root into
     * both slots.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final LinearLayout searchTextBody;

    @NonNull
    public final TextView searchText;

    private LayoutSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView logoImage,
            @NonNull ImageView searchIcon, @NonNull LinearLayout searchTextBody,
            @NonNull TextView searchText) {
        this.rootView = rootView;
        this.container = container;
        this.logoImage = logoImage;
        this.searchIcon = searchIcon;
        this.searchTextBody = searchTextBody;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must add the returned root to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent only when attachToParent is
        // true. With a null parent and true, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The cast comes before any lookup. A root that is not a ConstraintLayout therefore
            // throws ClassCastException even when every child id exists, and before any missing id
            // could be reported.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.iv_logo;
            ImageView logoImage = rootView.findViewById(R.id.iv_logo);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_search_icon;
            ImageView searchIcon = rootView.findViewById(R.id.iv_search_icon);
            if (searchIcon == null) {
                break missingId;
            }

            // The search text body is checked before the text view inside it. If both are absent,
            // ll_search_text_body is the id reported.
            id = R.id.ll_search_text_body;
            LinearLayout searchTextBody = rootView.findViewById(R.id.ll_search_text_body);
            if (searchTextBody == null) {
                break missingId;
            }

            id = R.id.tv_search_text;
            TextView searchText = rootView.findViewById(R.id.tv_search_text);
            if (searchText == null) {
                break missingId;
            }

            return new LayoutSearchBinding((ConstraintLayout) rootView, container, logoImage,
                    searchIcon, searchTextBody, searchText);
        }
        // Example: if iv_logo and iv_search_icon are found but ll_search_text_body is not, id
        // holds R.id.ll_search_text_body here and its resource name is placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
