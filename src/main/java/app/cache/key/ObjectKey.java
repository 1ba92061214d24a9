package app.cache.key;

import java.security.MessageDigest;
import java.util.Objects;

import common.EffectUtils;

import q3.m_2;

/**
 * Cache key built from any non-null object.
 */
public final class ObjectKey implements m_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        // Rejecting null here lets equals, hashCode and toString use the object without null
        // checks.
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(m_2.a));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = EffectUtils.startBuilder("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }
}
