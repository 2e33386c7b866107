/*
 * Wraps the activity_child_channel_select layout, whose root is a MyLinearLayout, in references to
 * a grid body LinearLayout, the root as container, and a follow-state TextView. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds the two id-based children,
 * throws a NullPointerException naming the first missing one, and otherwise returns a new
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class ChildChannelSelectBinding implements ViewBinding {
    @NonNull
    private final MyLinearLayout rootView;

    @NonNull
    public final LinearLayout gridBody;

    /**
     * This refers to the root view itself, the same object returned by getRoot.
     */
    @NonNull
    public final MyLinearLayout container;

    @NonNull
    public final TextView alreadyFollowText;

    private ChildChannelSelectBinding(@NonNull MyLinearLayout rootView, @NonNull LinearLayout gridBody,
            @NonNull MyLinearLayout container, @NonNull TextView alreadyFollowText) {
        this.rootView = rootView;
        this.gridBody = gridBody;
        this.container = container;
        this.alreadyFollowText = alreadyFollowText;
    }

    @Override
    @NonNull
    public MyLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildChannelSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChildChannelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated against the parent without attaching, then added to it only when
        // attachToParent is true. A null parent with true fails at addView.
        View root = inflater.inflate(R.layout.activity_child_channel_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildChannelSelectBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ll_grid_body;
            LinearLayout gridBody = rootView.findViewById(R.id.ll_grid_body);
            if (gridBody == null) {
                break missingId;
            }

            // This cast comes after the ll_grid_body check. A missing grid body is therefore
            // reported before a wrong root type, which would otherwise throw ClassCastException
            // here.
            MyLinearLayout container = (MyLinearLayout) rootView;

            id = R.id.tv_already_follow;
            TextView alreadyFollowText = rootView.findViewById(R.id.tv_already_follow);
            if (alreadyFollowText == null) {
                break missingId;
            }

            return new ChildChannelSelectBinding((MyLinearLayout) rootView, gridBody, container, alreadyFollowText);
        }
        // Example: if ll_grid_body exists but tv_already_follow does not, id equals
        // R.id.tv_already_follow here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
