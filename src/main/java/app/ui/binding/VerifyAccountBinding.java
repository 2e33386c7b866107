/*
 * Binds the activity_verify_account tree: a LinearLayout root holding two EditTexts, a TextView
 * and a Button, each found by id. Both inflate overloads finish in bind, which either returns a
 * binding with all four children or throws naming the first one absent. The fields are final and
 * public, so callers read the views directly once the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;

/**
 * View binding for the activity_verify_account layout.
 */

public final class VerifyAccountBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed only through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText fragment_code_codeEditText;

  @NonNull
  public final android.widget.TextView fragment_code_codeTextView;

  @NonNull
  public final android.widget.Button fragment_code_loginButton;

  @NonNull
  public final android.widget.EditText fragment_code_phoneEditText;

  private VerifyAccountBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.EditText fragment_code_codeEditText,
      @NonNull android.widget.TextView fragment_code_codeTextView,
      @NonNull android.widget.Button fragment_code_loginButton,
      @NonNull android.widget.EditText fragment_code_phoneEditText) {
    this.rootView = rootView;
    this.fragment_code_codeEditText = fragment_code_codeEditText;
    this.fragment_code_codeTextView = fragment_code_codeTextView;
    this.fragment_code_loginButton = fragment_code_loginButton;
    this.fragment_code_phoneEditText = fragment_code_phoneEditText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; the parent only
    // shapes layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // Checked in this order: the code EditText, the code TextView, the login Button, then the
      // phone EditText. When several are missing, the earliest in this order is the one named.
      id = R.id.fragment_code_codeEditText;
      android.widget.EditText fragment_code_codeEditText = rootView.findViewById(id);
      if (fragment_code_codeEditText == null) {
        break missingId;
      }

      id = R.id.fragment_code_codeTextView;
      android.widget.TextView fragment_code_codeTextView = rootView.findViewById(id);
      if (fragment_code_codeTextView == null) {
        break missingId;
      }

      id = R.id.fragment_code_loginButton;
      // findViewById is generic, so a view with this id but of an incompatible type fails with
      // ClassCastException on assignment rather than reaching the null check.
      android.widget.Button fragment_code_loginButton = rootView.findViewById(id);
      if (fragment_code_loginButton == null) {
        break missingId;
      }

      id = R.id.fragment_code_phoneEditText;
      android.widget.EditText fragment_code_phoneEditText = rootView.findViewById(id);
      if (fragment_code_phoneEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // four children were found.
      return new VerifyAccountBinding((android.widget.LinearLayout) rootView,
          fragment_code_codeEditText, fragment_code_codeTextView, fragment_code_loginButton,
          fragment_code_phoneEditText);
    }
    // For a missing login button, the name is
    // "com.elvitro.hiproj.android:id/fragment_code_loginButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
