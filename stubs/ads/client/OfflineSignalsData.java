// Stand-in for a Google Mobile Ads SDK internal: offline signals to store.
package ads.client;

public interface OfflineSignalsData {
}
