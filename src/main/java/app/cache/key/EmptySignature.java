package app.cache.key;

import java.security.MessageDigest;

import q3.m_2;

/**
 * Adds no bytes to the digest, so one shared instance is enough.
 */
public final class EmptySignature implements m_2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void b(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
