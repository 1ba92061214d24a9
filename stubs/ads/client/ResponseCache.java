// Stand-in for a Google Mobile Ads SDK internal: cached ad responses by key.
package ads.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseCache {
    public final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
}
