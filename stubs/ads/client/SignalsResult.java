// Stand-in for a Google Mobile Ads SDK internal: a signals result.
package ads.client;

public interface SignalsResult {
}
