/*
 * Collects signals by trying named collectors in the order of a comma-separated config flag. Each
 * later collector is tried only when the chain so far has failed with SignalLoadException. A
 * SignalRequestEvent is dispatched first, and a completion listener is attached to the final
 * future before that future is returned.
 */
package ads.client;

import java.util.Map;

import javax.inject.Provider;

public final class SignalChainLoader implements SignalCollector {
    public final Map<String, Provider<SignalCollector>> signalSuppliers;
    public final TaskExecutor executor;
    public final EventDispatcher eventDispatcher;

    public SignalChainLoader(Map<String, Provider<SignalCollector>> signalSuppliers, TaskExecutor executor, EventDispatcher eventDispatcher) {
        this.signalSuppliers = signalSuppliers;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public final ObservableFuture<SignalBundle> collectSignals(AdRequestInfo request) {
        this.eventDispatcher.dispatch(new SignalRequestEvent(request));
        // Starts as a failed future, so each configured provider is only tried when the ones before it failed.
        ObservableFuture prevFuture = new ResolvedFuture.Failure<>(new SignalLoadException(AdErrorCode.NO_FILL));
        // Example: the flag "a, b" splits into "a" and " b", and trimming turns them into the keys
        // "a" and "b". Names with no supplier are skipped. If none match, the NO_FILL failure is
        // returned unchanged.
        for (String provider : ((String) ClientRegistry.shared.flagReader.read(ConfigFlags.signalProviderNames)).split(",")) {
            Provider<SignalCollector> supplier = this.signalSuppliers.get(provider.trim());
            if (supplier != null) {
                // Each catchingAsync wraps the previous future, so a SignalLoadException at one
                // step runs the next supplier on the executor; other exception types pass through
                // unhandled.
                prevFuture = FutureChains.catchingAsync(prevFuture, SignalLoadException.class, new SignalFallback(supplier, request), this.executor);
            }
        }
        SignalCompletionListener listener = new SignalCompletionListener(this);
        // Attached to the last link, so the listener sees the outcome of the whole chain, not of
        // one step.
        prevFuture.addListener(new CallbackRunnable<>(prevFuture, listener), AdExecutors.defaultExecutor);
        return prevFuture;
    }
}
