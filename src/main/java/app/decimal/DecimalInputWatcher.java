/*
 * Restricts numeric input in one EditText to two or three decimal places by trimming each edit
 * after it lands, shows a toast when a digit is dropped, and clears a lone "." typed as the first
 * character. An optional ValueListener is told the text on each change. The limit defaults to two;
 * the listener constructor keeps that default, and any value other than 2 or 3 applies no limit.
 */
package app.decimal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elvitro.hiproj.android.R;
import app.util.AppUtils;
import app.util.ToastUtils;

public class DecimalInputWatcher implements TextWatcher {

    private EditText editText;

    private int decimalPlaces = 2;

    private ValueListener listener;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    public DecimalInputWatcher(EditText editText, int decimalPlaces) {
        this.editText = editText;
        this.decimalPlaces = decimalPlaces;
    }
    public DecimalInputWatcher(EditText editText, ValueListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        String content = editable.toString();

        // A lone "." is wiped before the listener runs, so the listener never receives it.
        if (editable.length() == 1 && editable.toString().equals(".")) {
            editText.setText("");
            return;
        }

        // The listener receives the text before trimming, so for "1.234" with a limit of two it
        // sees all three decimals.
        if (listener != null) {
            listener.onValueChanged(editable.toString());
        }

        int index = content.indexOf(".");

        // -1 means no dot and 0 means a leading dot such as ".123"; neither case is limited.
        if (index <= 0) return;

        if (decimalPlaces == 2) {
            if (content.length() - index - 1 > 2) {
                // For "12.345", index is 2 and 6-2-1 = 3 > 2, so delete(5, 6) removes the "5" to
                // leave "12.34"; only one character past the limit is removed per call.
                editable.delete(index + 3, index + 4);
                ToastUtils.showToast(AppUtils.getContext().getResources().getString(R.string.tip_max_two_decimals));
            }
        } else if (decimalPlaces == 3) {
            if (content.length() - index - 1 > 3) {
                editable.delete(index + 4, index + 5);
                ToastUtils.showToast(AppUtils.getContext().getResources().getString(R.string.tip_max_three_decimals));
            }
        }
    }

    public interface ValueListener {
        void onValueChanged(String content);
    }
}
