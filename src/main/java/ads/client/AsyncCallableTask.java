/*
 * Runs a FutureProducer as an interruptible job and passes the future it returns, or the failure,
 * to an AsyncTaskFuture, so the outer future follows the inner one.
 */
package ads.client;

import java.util.Objects;

public final class AsyncCallableTask extends InterruptibleJob {
    public final AsyncTaskFuture taskFuture;
    public final FutureProducer callable;

    public AsyncCallableTask(AsyncTaskFuture taskFuture, FutureProducer callable) {
        this.taskFuture = taskFuture;
        Objects.requireNonNull(callable);
        this.callable = callable;
    }

    @Override
    public final boolean isFinished() {
        // The job counts as finished once the outer future is done, for example after it is
        // cancelled.
        return this.taskFuture.isDone();
    }

    @Override
    public final void onComplete(Object obj, Throwable th) {
        // On success the outer future is linked to the produced future itself, not to a value
        // taken from it.
        ObservableFuture future = (ObservableFuture) obj;
        if (th == null) {
            this.taskFuture.setFuture(future);
        } else {
            this.taskFuture.setException(th);
        }
    }

    @Override
    public final Object runTask() throws Exception {
        // A null result fails the check with a message naming the producer.
        ObservableFuture future = (ObservableFuture) this.callable.produce();
        dagger.internal.Preconditions.checkNotNull(future, "AsyncCallable.call returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", this.callable);
        return future;
    }

    @Override
    public final String describePending() {
        return this.callable.toString();
    }
}
