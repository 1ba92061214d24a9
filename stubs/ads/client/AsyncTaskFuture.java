// Stand-in for a Google Mobile Ads SDK internal: the future an async task sets.
package ads.client;

public interface AsyncTaskFuture {
    void setFuture(ObservableFuture future);

    void setException(Throwable error);

    boolean isDone();
}
