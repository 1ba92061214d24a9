// Stand-in for a Google Mobile Ads SDK internal: makes signal tasks.
package ads.client;

public interface SignalTaskProvider {
    AdTask newSignalFuture(AdRequestInfo request, int tag);
}
