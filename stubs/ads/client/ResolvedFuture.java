// Stand-in for a Google Mobile Ads SDK internal: a settable future; Failure is one already failed.
package ads.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class ResolvedFuture<V> extends CompletableFuture<V> implements ObservableFuture<V> {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }

    public static final class Failure<V> extends ResolvedFuture<V> {
        public Failure(Throwable cause) {
            completeExceptionally(cause);
        }
    }
}
