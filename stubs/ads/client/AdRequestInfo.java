// Stand-in for a Google Mobile Ads SDK internal: an ad request.
package ads.client;

public interface AdRequestInfo {
}
