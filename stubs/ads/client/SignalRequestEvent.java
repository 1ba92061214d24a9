// Stand-in for a Google Mobile Ads SDK internal: the event of a signal request.
package ads.client;

public final class SignalRequestEvent {
    public final AdRequestInfo request;

    public SignalRequestEvent(AdRequestInfo request) {
        this.request = request;
    }
}
