// Stand-in for a Google Mobile Ads SDK internal: internal ad error codes.
package ads.client;

public enum AdErrorCode {
    NO_FILL
}
