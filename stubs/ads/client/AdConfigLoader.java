// Stand-in for a Google Mobile Ads SDK internal: the ad config loader.
package ads.client;

public interface AdConfigLoader {
}
