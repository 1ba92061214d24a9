// Stand-in for a Google Mobile Ads SDK internal: hands a done future's outcome to its listener.
package ads.client;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CallbackRunnable<V> implements Runnable {
    public final Future<V> future;
    public final FutureListener<? super V> listener;

    public CallbackRunnable(Future<V> future, FutureListener<? super V> listener) {
        this.future = future;
        this.listener = listener;
    }

    @Override
    public void run() {
        V value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            listener.onFailure(e.getCause());
            return;
        } catch (Exception e) {
            listener.onFailure(e);
            return;
        }
        listener.onSuccess(value);
    }
}
