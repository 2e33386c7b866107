package lib.framework.core.util;

public class NumberUtils {

    /**
     * The text as a number; 0 when it is empty or not a number.
     */
    public static double parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
