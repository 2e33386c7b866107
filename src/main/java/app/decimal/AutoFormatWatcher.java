/*
 * Removes every space and tab from an EditText's text as soon as it appears. The removal happens
 * one character per callback, and the delete itself triggers the next callback.
 */
package app.decimal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a text field free of spaces and tabs: any typed or pasted blank is removed as it arrives.
 */
public class AutoFormatWatcher implements TextWatcher {

    public AutoFormatWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Deleting from the end keeps the earlier indexes valid; each delete runs the watchers again
        // with text that has one blank less.
        for (int i = editable.length() - 1; i >= 0; i--) {
            char c = editable.charAt(i);
            if (c == ' ' || c == '\t') {
                editable.delete(i, i + 1);
                // The method must return here. The nested call has already removed the other
                // blanks, so the text is shorter and the loop's next index could fall past the
                // end. Example: pasting "a b c" deletes the blank at 3, the nested call deletes
                // the one at 1, and "abc" remains.
                return;
            }
        }
    }
}
