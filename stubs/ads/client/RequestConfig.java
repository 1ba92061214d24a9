// Stand-in for a Google Mobile Ads SDK internal: the request configuration.
package ads.client;

public interface RequestConfig {
}
