// Stand-in for a Google Mobile Ads SDK internal: an ad event listener.
package ads.client;

public interface AdEventListener {
}
