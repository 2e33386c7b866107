/*
 * Binds the activity_send_friends_circle layout: a MyLinearLayout root, an EditText and a
 * RecyclerView. bind looks up the two children by id and reuses the root as contentLayout. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

public final class SendFriendsCircleBinding implements ViewBinding {
    /**
     * 主体 body
     */
    @NonNull
    private final MyLinearLayout rootLayout;
    /**
     * Resolved from et_send_text, the first id checked.
     */
    @NonNull
    public final EditText inputText;
    /**
     * 内容 body
     */
    @NonNull
    public final MyLinearLayout contentLayout;
    /**
     * Resolved from rl_send_image.
     */
    @NonNull
    public final RecyclerView imageList;

    /**
     * Private; bind passes the root twice, once as rootView and once as contentLayout.
     */
    private SendFriendsCircleBinding(@NonNull MyLinearLayout rootView, @NonNull EditText inputText,
                                     @NonNull MyLinearLayout contentLayout, @NonNull RecyclerView imageList) {
        this.rootLayout = rootView;
        this.inputText = inputText;
        this.contentLayout = contentLayout;
        this.imageList = imageList;
    }

    @Override
    @NonNull
    public MyLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SendFriendsCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendFriendsCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_send_friends_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendFriendsCircleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.et_send_text;
            EditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            // This cast sits between the two lookups. A missing et_send_text is reported before it
            // runs, but when et_send_text is present a root of another type throws
            // ClassCastException before rl_send_image is checked.
            MyLinearLayout contentLayout = (MyLinearLayout) rootView;

            id = R.id.rl_send_image;
            RecyclerView imageList = rootView.findViewById(id);
            if (imageList == null) {
                break missingId;
            }

            // contentLayout is the same object as the cast root, so it aliases
            // getRoot().
            return new SendFriendsCircleBinding((MyLinearLayout) rootView, inputText, contentLayout, imageList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
