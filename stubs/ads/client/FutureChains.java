// Stand-in for a Google Mobile Ads SDK internal: future chaining: on a failure of the given type, go on with the fallback.
package ads.client;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureChains {
    public static ObservableFuture catchingAsync(ObservableFuture input, Class<? extends Throwable> exceptionType, SignalFallback fallback, Executor executor) {
        // Cancelling the returned future is not passed on to input or to the fallback's future,
        // and a cancelled input reaches the fallback as a CancellationException when exceptionType
        // matches, unlike Guava's catchingAsync, which passes cancellation on.
        ResolvedFuture<Object> result = new ResolvedFuture<>();
        input.addListener(() -> {
            Throwable cause = failureOf(input);
            if (cause == null) {
                result.complete(valueOf(input));
            } else if (!exceptionType.isInstance(cause)) {
                result.completeExceptionally(cause);
            } else {
                try {
                    ObservableFuture next = fallback.apply(cause);
                    next.addListener(() -> {
                        Throwable nextCause = failureOf(next);
                        if (nextCause == null) {
                            result.complete(valueOf(next));
                        } else {
                            result.completeExceptionally(nextCause);
                        }
                    }, Runnable::run);
                } catch (Exception e) {
                    result.completeExceptionally(e);
                }
            }
        }, executor);
        return result;
    }

    static Throwable failureOf(Future<?> done) {
        try {
            done.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        } catch (Exception e) {
            return e;
        }
    }

    static Object valueOf(Future<?> done) {
        try {
            return done.get();
        } catch (Exception e) {
            return null;
        }
    }
}
