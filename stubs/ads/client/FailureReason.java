// Stand-in for a Google Mobile Ads SDK internal: a failure reason.
package ads.client;

public interface FailureReason {
}
