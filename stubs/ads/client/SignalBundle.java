// Stand-in for a Google Mobile Ads SDK internal: collected signals.
package ads.client;

public interface SignalBundle {
}
