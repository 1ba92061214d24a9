// Stand-in for a Google Mobile Ads SDK internal: an SDK exception with its reason.
package ads.client;

public class AdException extends Exception {
    public final FailureReason reason;

    public AdException(FailureReason reason, String message) {
        super(message);
        this.reason = reason;
    }
}
