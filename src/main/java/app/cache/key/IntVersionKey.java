package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import n4.j_2;

import q3.m_2;

/**
 * Cache key that pairs another key with an int version. Keys with the same inner key but different
 * versions stay distinct.
 */
public final class IntVersionKey implements m_2 {
    public static final int ZERO;
    public final m_2 key;
    public final int version;

    public IntVersionKey(int version, m_2 key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        this.key.b(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntVersionKey)) {
            return false;
        }
        IntVersionKey intVersionKey = (IntVersionKey) obj;
        // The inner key must be non-null; the constructor does not check it.
        return this.version == intVersionKey.version && this.key.equals(intVersionKey.key);
    }

    @Override
    public int hashCode() {
        return j_2.g(this.key, this.version);
    }

    static {
        ZERO = 0;
    }
}
