// Stand-in for a Google Mobile Ads SDK internal: info of a cached response.
package ads.client;

public final class CachedResponseInfo {
    public String cacheKey;
}
