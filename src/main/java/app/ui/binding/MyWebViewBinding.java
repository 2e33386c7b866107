/*
 * Binds the activity_my_web_view layout, whose root must be a MyLinearLayout holding a
 * LinearLayout with id ll_wv_body. inflate creates the tree and bind resolves that one child,
 * exposing the root both through getRoot and through bodyLayout. A missing ll_wv_body ends in a
 * NullPointerException naming that resource.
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
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class MyWebViewBinding implements ViewBinding {
    /**
     * 全部body
     */
    @NonNull
    private final MyLinearLayout rootLayout;
    /**
     * webView body
     */
    @NonNull
    public final LinearLayout webViewBody;
    /**
     * 主体 body
     */
    @NonNull
    public final MyLinearLayout bodyLayout;

    private MyWebViewBinding(@NonNull MyLinearLayout rootView, @NonNull LinearLayout webViewBody,
                             @NonNull MyLinearLayout bodyLayout) {
        this.rootLayout = rootView;
        this.webViewBody = webViewBody;
        this.bodyLayout = bodyLayout;
    }

    @Override
    @NonNull
    public MyLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root to parent only when
     * attachToParent is true, before binding.
     */
    @NonNull
    public static MyWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWebViewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break straight to the shared error path, with id
        // still set to the missing view.
        missingId:
        {
            id = R.id.ll_wv_body;
            LinearLayout webViewBody = rootView.findViewById(id);
            if (webViewBody == null) {
                break missingId;
            }

            // The cast comes after the ll_wv_body check, so a missing child is reported before a
            // wrong root type would raise ClassCastException.
            MyLinearLayout bodyLayout = (MyLinearLayout) rootView;
            // bodyLayout is the same object as the first argument, so it aliases
            // getRoot().
            return new MyWebViewBinding((MyLinearLayout) rootView, webViewBody, bodyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
