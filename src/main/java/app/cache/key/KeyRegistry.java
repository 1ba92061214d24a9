package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import q3.m_2;

/**
 * Shared across threads. ConcurrentHashMap rejects null keys and null values.
 */
public final class KeyRegistry {
    public static final ConcurrentMap<String, m_2> registry = new ConcurrentHashMap<>();
}
