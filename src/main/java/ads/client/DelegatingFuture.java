/*
 * Forwards each Future method, and toString, to the delegate of a WrappedFuture. Every method
 * casts this to WrappedFuture, so a subclass that is not a WrappedFuture throws ClassCastException
 * on any call.
 */
package ads.client;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class DelegatingFuture<V> implements Future<V> {
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return ((WrappedFuture) this).delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // The unchecked cast assumes the delegate's value has type V. A mismatch shows up only
        // where the caller uses the result.
        return (V) ((WrappedFuture) this).delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (V) ((WrappedFuture) this).delegate.get(timeout, unit);
    }

    @Override
    public boolean isCancelled() {
        return ((WrappedFuture) this).delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return ((WrappedFuture) this).delegate.isDone();
    }

    @Override
    public String toString() {
        return ((WrappedFuture) this).delegate.toString();
    }
}
