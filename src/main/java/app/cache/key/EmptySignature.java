/*
 * Glide cache signature that adds nothing to a cache key; the shared INSTANCE is the only one code
 * here creates.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Writes no bytes, so the digest is unchanged. It does not override equals, so an instance
     * equals only itself.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
