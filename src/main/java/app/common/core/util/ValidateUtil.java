/*
 * Tells whether a string carries a usable value.
 */
package app.common.core.util;

import android.text.TextUtils;

public class ValidateUtil {

    /**
     * True for text that holds a value: not null, not empty and not the word "null".
     */
    public static boolean isValid(String text) {
        // trim is used only for the word check: a blanks-only string passes, and " Null " fails.
        return !TextUtils.isEmpty(text) && !"null".equalsIgnoreCase(text.trim());
    }
}
