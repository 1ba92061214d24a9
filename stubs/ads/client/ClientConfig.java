// Stand-in for a Google Mobile Ads SDK internal: the client configuration.
package ads.client;

public interface ClientConfig {
}
