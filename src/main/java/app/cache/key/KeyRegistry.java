/*
 * Process-wide concurrent map from string names to Glide keys, open to every thread.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class KeyRegistry {
    public static final ConcurrentMap<String, Key> registry = new ConcurrentHashMap<>();
}
