// Stand-in for a Google Mobile Ads SDK internal: a cached response.
package ads.client;

import org.json.JSONObject;

public final class CacheEntry {
    public final CachedResponseInfo info;
    public final JSONObject json;

    public CacheEntry(CachedResponseInfo info, JSONObject json) {
        this.info = info;
        this.json = json;
    }
}
