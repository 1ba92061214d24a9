package app.cache.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

import com.bumptech.glide.load.Key;

public class CacheKeyTest {
    private static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void versionKeepsKeysOfOneObjectApart() throws Exception {
        IntVersionKey v1 = new IntVersionKey(1, new ObjectKey("theme.zip"));
        IntVersionKey v1again = new IntVersionKey(1, new ObjectKey("theme.zip"));
        IntVersionKey v2 = new IntVersionKey(2, new ObjectKey("theme.zip"));

        assertEquals(v1, v1again);
        assertEquals(v1.hashCode(), v1again.hashCode());
        assertEquals(Arrays.toString(digest(v1)), Arrays.toString(digest(v1again)));
        assertNotEquals(v1, v2);
        assertNotEquals(Arrays.toString(digest(v1)), Arrays.toString(digest(v2)));
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));
    }
}
