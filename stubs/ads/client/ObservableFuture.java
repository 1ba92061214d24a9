// Stand-in for a Google Mobile Ads SDK internal: a future that takes listeners (ListenableFuture).
package ads.client;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
