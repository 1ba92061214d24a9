// Stand-in for a Google Mobile Ads SDK internal: a signal provider.
package ads.client;

public interface SignalCollector {
    ObservableFuture<SignalBundle> collectSignals(AdRequestInfo request);
}
