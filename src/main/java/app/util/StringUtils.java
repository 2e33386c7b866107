/*
 * Static string helpers for null-tolerant checks, case changes, reversal, digit extraction and
 * regex-based formatting and masking of card and phone numbers; the private constructor throws, so
 * the class is only used statically.
 */
package app.util;

import android.text.TextUtils;

import lib.framework.core.util.NumberUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String addSpaceEvery4(String cardNo) {
        // Adds a space after every full group of four: "12345678" gives "1234 5678 ", "123456789"
        // gives "1234 5678 9".
        return !TextUtils.isEmpty(cardNo) ? cardNo.replaceAll("(.{4})", "$1 ") : "";
    }

    public static String maskBankCard(String cardNo) {
        // Only a run of 19 digits is masked, keeping the first four and last three:
        // "6222021234567890123" gives "6222 **** **** **** 123"; shorter inputs come back
        // unchanged.
        return !TextUtils.isEmpty(cardNo) ? cardNo.replaceAll("(\\d{4})\\d{4}(\\d{4})\\d{4}(\\d{3})", "$1 **** **** **** $3") : "";
    }

    public static int compareNumeric(String first, String second) {
        // The result depends only on NumberUtils.parseNumber of each side, so strings that parse
        // to equal values compare as 0.
        if (NumberUtils.parseNumber(first) > NumberUtils.parseNumber(second)) {
            return 1;
        } else if (NumberUtils.parseNumber(first) < NumberUtils.parseNumber(second)) {
            return -1;
        } else {
            return 0;
        }
    }

    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }

        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }

        // Two Strings use String.equals; other CharSequence mixes fall back to the char loop.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }

        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsIgnoreCaseNullable(String source, String target) {
        // Both null gives true; one null and the other not gives false.
        return source == target || source != null && target != null
                && source.length() == target.length()
                && source.regionMatches(true, 0, target, 0, target.length());
    }

    public static String digitsOnly(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        // Drops every non-digit character: "138-0013 8000" gives "13800138000".
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(raw);
        return matcher.replaceAll("").trim();
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isAlphabetic(String s) {
        // True only for one or more ASCII letters; accented, CJK or empty input gives false.
        return Pattern.compile("^[A-Za-z]+$").matcher(s).find();
    }

    public static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int length(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    public static String decapitalize(final String str) {
        if (!StringUtils.isEmpty(str) && Character.isUpperCase(str.charAt(0))) {
            // Adding 'a'-'A' (32) shifts the first char: "Hello" gives "hello"; null or empty
            // input is returned as is.
            return (char) (str.charAt(0) + ('a' - 'A')) + str.substring(1);
        }
        return str;
    }

    public static String maskPhone(String phone) {
        // An 11-digit run keeps its first three and last four digits: "13812345678" gives
        // "138****5678".
        return !TextUtils.isEmpty(phone) ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "";
    }

    public static String reverse(String string) {
        int length = length(string);
        if (length <= 1) {
            return string;
        }
        // Swaps mirrored pairs up to the middle; with "abcde", mid is 2, so 0 and 4 then 1 and 3
        // swap and 'c' stays.
        int mid = length >> 1;
        char[] chars = string.toCharArray();
        for (int i = 0; i < mid; ++i) {
            char c = chars[i];
            chars[i] = chars[length - i - 1];
            chars[length - i - 1] = c;
        }
        return new String(chars);
    }

    public static String capitalize(final String str) {
        if (!StringUtils.isEmpty(str) && Character.isLowerCase(str.charAt(0))) {
            return (char) (str.charAt(0) - ('a' - 'A')) + str.substring(1);
        }
        return str;
    }

    public static String nullToEmpty(final String string) {
        return string == null ? "" : string;
    }

}
