// Stand-in for a Google Mobile Ads SDK internal: a signal result.
package ads.client;

public interface SignalResult {
}
