// Stand-in for a Google Mobile Ads SDK internal: the ad source registry.
package ads.client;

public interface AdSourceRegistry {
}
