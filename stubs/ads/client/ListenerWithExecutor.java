// Stand-in for a Google Mobile Ads SDK internal: a listener paired with the executor it runs on.
package ads.client;

import java.util.concurrent.Executor;

public final class ListenerWithExecutor<T> {
    public final T listener;
    public final Executor executor;

    public ListenerWithExecutor(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
