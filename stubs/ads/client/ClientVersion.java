// Stand-in for a Google Mobile Ads SDK internal: the client version.
package ads.client;

public interface ClientVersion {
}
