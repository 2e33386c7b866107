/*
 * Wraps the activity_kill_account layout, whose root is a MyLinearLayout, in typed view
 * references. Either inflate overload inflates that layout and passes the root to bind. bind also
 * accepts a view inflated elsewhere. It checks that both required TextViews exist, throws a
 * NullPointerException naming the first missing id, and otherwise builds an instance whose fields
 * never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class ActivityKillAccountBinding implements ViewBinding {
    @NonNull
    private final MyLinearLayout rootView;

    @NonNull
    public final MyLinearLayout contentLayout;

    @NonNull
    public final TextView killContinueText;

    @NonNull
    public final TextView tvText;

    private ActivityKillAccountBinding(@NonNull MyLinearLayout rootView,
            @NonNull MyLinearLayout contentLayout, @NonNull TextView killContinueText,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.killContinueText = killContinueText;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public MyLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKillAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKillAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed here but attach is always false, so the root gets layout params
        // from the parent without being added to it. Adding happens below only on request. A true
        // flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_kill_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKillAccountBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The root itself is cast here, not looked up. A root of another type throws
            // ClassCastException before any id is checked.
            MyLinearLayout contentLayout = (MyLinearLayout) rootView;

            id = R.id.tv_kill_continue;
            TextView killContinueText = rootView.findViewById(R.id.tv_kill_continue);
            if (killContinueText == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(R.id.tv_text);
            if (tvText == null) {
                break missingId;
            }

            return new ActivityKillAccountBinding((MyLinearLayout) rootView, contentLayout,
                    killContinueText, tvText);
        }
        // Example: if tv_kill_continue is found but tv_text is not, id still holds R.id.tv_text at
        // this point. Its full resource name then goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
