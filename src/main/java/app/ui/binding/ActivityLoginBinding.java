/*
 * Wraps the activity_login layout, which has a LinearLayout root, in typed references to its
 * checkbox, two policy texts, phone and code inputs, code text and login button. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves the seven children in a
 * fixed order and stops at the first missing one with a NullPointerException. Only after every
 * lookup succeeds does it cast the root and call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox loginCheckBox;

    @NonNull
    public final TextView privacyPolicyText;

    @NonNull
    public final TextView userAgreementText;

    @NonNull
    public final EditText codeEditText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final EditText phoneEditText;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox loginCheckBox,
            @NonNull TextView privacyPolicyText, @NonNull TextView userAgreementText,
            @NonNull EditText codeEditText, @NonNull TextView codeText,
            @NonNull Button loginButton, @NonNull EditText phoneEditText) {
        this.rootView = rootView;
        this.loginCheckBox = loginCheckBox;
        this.privacyPolicyText = privacyPolicyText;
        this.userAgreementText = userAgreementText;
        this.codeEditText = codeEditText;
        this.codeText = codeText;
        this.loginButton = loginButton;
        this.phoneEditText = phoneEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attaching. The root therefore
        // gets no parent-derived layout params until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added manually only when attachToParent
        // is true. With a null parent and a true flag, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The checks run in the order written. When several views are missing, the reported id
            // is the earliest in this sequence, starting with the checkbox.
            id = R.id.activity_login_checkBox;
            CheckBox loginCheckBox = rootView.findViewById(R.id.activity_login_checkBox);
            if (loginCheckBox == null) {
                break missingId;
            }

            id = R.id.activity_login_privacyPolicyTextView;
            TextView privacyPolicyText = rootView.findViewById(R.id.activity_login_privacyPolicyTextView);
            if (privacyPolicyText == null) {
                break missingId;
            }

            id = R.id.activity_login_userAgreementTextView;
            TextView userAgreementText = rootView.findViewById(R.id.activity_login_userAgreementTextView);
            if (userAgreementText == null) {
                break missingId;
            }

            // The four lookups from here on use ids with the fragment_code_ prefix. Their fields
            // follow the same missing-view rule as the others.
            id = R.id.fragment_code_codeEditText;
            EditText codeEditText = rootView.findViewById(R.id.fragment_code_codeEditText);
            if (codeEditText == null) {
                break missingId;
            }

            id = R.id.fragment_code_codeTextView;
            TextView codeText = rootView.findViewById(R.id.fragment_code_codeTextView);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.fragment_code_loginButton;
            Button loginButton = rootView.findViewById(R.id.fragment_code_loginButton);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.fragment_code_phoneEditText;
            EditText phoneEditText = rootView.findViewById(R.id.fragment_code_phoneEditText);
            if (phoneEditText == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only at construction, after all lookups. A layout
            // missing a child therefore reports that id even if its root is also the wrong type,
            // and a wrong root type alone throws ClassCastException here.
            return new ActivityLoginBinding((LinearLayout) rootView, loginCheckBox, privacyPolicyText,
                    userAgreementText, codeEditText, codeText, loginButton, phoneEditText);
        }
        // Only reached through a break, so id always holds the resource id whose lookup just
        // returned null. getResourceName turns that id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
