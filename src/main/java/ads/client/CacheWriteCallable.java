/*
 * Waits until both futures are done, stores the response info and JSON under the info's cache key,
 * and returns the key's bytes as a stream.
 */
package ads.client;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CacheWriteCallable implements Callable {
    public final ResponseCache cacheStore;
    public final ObservableFuture infoFuture;
    public final ObservableFuture jsonFuture;

    public CacheWriteCallable(ResponseCache cacheStore, ObservableFuture infoFuture, ObservableFuture jsonFuture) {
        this.cacheStore = cacheStore;
        this.infoFuture = infoFuture;
        this.jsonFuture = jsonFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Each get blocks until its future completes; a failed future throws ExecutionException,
        // and then nothing is stored.
        String key = ((CachedResponseInfo) this.infoFuture.get()).cacheKey;
        JSONObject json = (JSONObject) this.jsonFuture.get();
        this.cacheStore.entries.put(key, new CacheEntry((CachedResponseInfo) this.infoFuture.get(), json));
        // The key is encoded with TextCharsets.defaultCharset, so readers of the stream must
        // decode it with the same charset.
        return new ByteArrayInputStream(key.getBytes(TextCharsets.defaultCharset));
    }
}
