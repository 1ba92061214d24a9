// Stand-in for a Google Mobile Ads SDK internal: a future forwarding to a delegate (SimpleForwardingFuture).
package ads.client;

import java.util.concurrent.Future;

public class WrappedFuture<V> extends DelegatingFuture<V> {
    public final Future<V> delegate;

    public WrappedFuture(Future<V> delegate) {
        this.delegate = delegate;
    }
}
