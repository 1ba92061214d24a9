// Stand-in for a Google Mobile Ads SDK internal: a result cache.
package ads.client;

public interface ResultCache<T> {
}
