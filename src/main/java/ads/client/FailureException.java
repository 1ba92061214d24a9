/*
 * Ad exception carrying a FailureReason and message, both handed unchanged to AdException.
 */
package ads.client;

public class FailureException extends AdException {
    public FailureException(FailureReason reason, String message) {
        super(reason, message);
    }
}
