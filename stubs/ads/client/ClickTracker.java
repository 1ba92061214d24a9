// Stand-in for a Google Mobile Ads SDK internal: the click tracker.
package ads.client;

public interface ClickTracker {
}
