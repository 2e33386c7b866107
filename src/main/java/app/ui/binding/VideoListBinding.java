/*
 * Binds the fragment_video_list layout, exposing only its LinearLayout root and looking up no
 * children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class VideoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private VideoListBinding(@NonNull LinearLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only for layout params, and adds the root itself when attachToParent is
     * true.
     */
    @NonNull
    public static VideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no children to find, bind can fail only on a null root, which throws
     * NullPointerException with the message rootView, or on a root that is not a LinearLayout,
     * which throws ClassCastException.
     */
    @NonNull
    public static VideoListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new VideoListBinding((LinearLayout) rootView);
    }
}
