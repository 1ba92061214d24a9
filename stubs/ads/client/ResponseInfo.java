// Stand-in for a Google Mobile Ads SDK internal: the internal response info.
package ads.client;

public interface ResponseInfo {
}
