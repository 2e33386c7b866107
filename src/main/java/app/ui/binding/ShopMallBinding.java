/*
 * Binds the fragment_shop_mall layout, checking that a MyLinearLayout with id ll_wv_body exists
 * under a MyRelativeLayout root and exposing both views. If the child is missing, bind throws a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;

public final class ShopMallBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike several other bindings, no public field repeats it.
     */
    @NonNull
    private final MyRelativeLayout rootLayout;
    @NonNull
    public final MyLinearLayout webViewBody;

    private ShopMallBinding(@NonNull MyRelativeLayout rootView, @NonNull MyLinearLayout webViewBody) {
        this.rootLayout = rootView;
        this.webViewBody = webViewBody;
    }

    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ShopMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent for layout params only, adds the root when attachToParent is true, then
     * binds.
     */
    @NonNull
    public static ShopMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shop_mall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopMallBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The web view body is looked up under ll_wv_body, so fragment_shop_mall must hold a
            // MyLinearLayout with that id.
            id = R.id.ll_wv_body;
            MyLinearLayout webViewBody = rootView.findViewById(id);
            if (webViewBody == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a missing child is reported
            // before a wrong root type.
            return new ShopMallBinding((MyRelativeLayout) rootView, webViewBody);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
