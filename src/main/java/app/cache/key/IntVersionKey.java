/*
 * Glide key that pairs a wrapped key with an int version, so changing the version changes both the
 * memory-cache identity and the disk-cache digest.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

public final class IntVersionKey implements Key {
    public static final int ZERO;
    public final Key key;
    public final int version;

    public IntVersionKey(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The wrapped key's bytes come first, then the version as four big-endian bytes: version 1
        // appends 00 00 00 01. The wrapped key must not be null.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntVersionKey)) {
            return false;
        }
        IntVersionKey intVersionKey = (IntVersionKey) obj;
        // Both the version and the wrapped key must match; version 2 and version 3 of the same key
        // are different keys.
        return this.version == intVersionKey.version && this.key.equals(intVersionKey.key);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.key, this.version);
    }

    static {
        ZERO = 0;
    }
}
