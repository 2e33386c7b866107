/*
 * Checks StringUtils.equalsIgnoreCaseNullable. Two strings that differ only in letter case match,
 * and two nulls match. A null against a non-null string fails, whichever side the null is on.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The null-safe case-blind compare. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void caseBlindCompareTakesNullOnEitherSide() {
        assertTrue(StringUtils.equalsIgnoreCaseNullable("Ab", "aB"));
        assertTrue(StringUtils.equalsIgnoreCaseNullable(null, null));
        assertFalse(StringUtils.equalsIgnoreCaseNullable("a", null));
        assertFalse(StringUtils.equalsIgnoreCaseNullable(null, "a"));
    }
}
