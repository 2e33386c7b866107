/*
 * ReplacementTransformationMethod maps each char found in getOriginal to the char at the same
 * index in getReplacement, so the two arrays must keep the same order and length.
 */
package app.region;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters a-z as A-Z while the stored text keeps what was typed.
 */
public class UpperCaseTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
