// Stand-in for a Google Mobile Ads SDK internal: the event tracker.
package ads.client;

public interface EventTracker {
}
