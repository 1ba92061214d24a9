// Stand-in for a Google Mobile Ads SDK internal: asks the next signal provider.
package ads.client;

import javax.inject.Provider;

public final class SignalFallback {
    public final Provider<SignalCollector> supplier;
    public final AdRequestInfo request;

    public SignalFallback(Provider<SignalCollector> supplier, AdRequestInfo request) {
        this.supplier = supplier;
        this.request = request;
    }

    public ObservableFuture<SignalBundle> apply(Throwable cause) throws Exception {
        return supplier.get().collectSignals(request);
    }
}
