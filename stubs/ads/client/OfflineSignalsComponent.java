// Stand-in for a Google Mobile Ads SDK internal: the offline signals component.
package ads.client;

public interface OfflineSignalsComponent {
}
