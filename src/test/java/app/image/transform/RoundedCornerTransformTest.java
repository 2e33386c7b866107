/*
 * Checks that RoundedCornerTransform.updateDiskCacheKey mixes its radius into the key. Radii 4 and
 * 20 feed separate SHA-256 digests, which must differ.
 */
package app.image.transform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;

/** The rounded-corner transform's cache key. */
@RunWith(RobolectricTestRunner.class)
public class RoundedCornerTransformTest {

    @Test
    public void eachRadiusHasItsOwnDiskCacheKey() throws Exception {
        MessageDigest small = MessageDigest.getInstance("SHA-256");
        MessageDigest large = MessageDigest.getInstance("SHA-256");
        new RoundedCornerTransform(4).updateDiskCacheKey(small);
        new RoundedCornerTransform(20).updateDiskCacheKey(large);
        // Equal digests would let an image cached for one radius be served for the other.
        assertFalse(Arrays.equals(small.digest(), large.digest()));
    }
}
