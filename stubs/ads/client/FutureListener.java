// Stand-in for a Google Mobile Ads SDK internal: success/failure callback of a future (FutureCallback).
package ads.client;

public interface FutureListener<V> {
    void onSuccess(V value);

    void onFailure(Throwable error);
}
