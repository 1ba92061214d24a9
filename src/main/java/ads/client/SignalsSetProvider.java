/*
 * Provides the set of listener-executor pairs for ad events, which is empty when no JSON object is
 * available.
 */
package ads.client;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import javax.inject.Provider;
import dagger.Lazy;

public final class SignalsSetProvider implements Provider {
    public final Lazy<AdEventListener> listenerProvider;
    public final Lazy<Executor> executorProvider;
    public final Lazy<JSONObject> jsonProvider;

    @Override
    public final Object get() {
        // All three Lazy values are resolved before the null check, so the listener and executor
        // are obtained even when the result is empty.
        AdEventListener listener = this.listenerProvider.get();
        Executor executor = this.executorProvider.get();
        JSONObject json = this.jsonProvider.get();
        Set set;
        // A null JSON object gives an empty set; otherwise the single entry pairs the listener
        // with the supplied executor.
        if (json == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new ListenerWithExecutor<>(listener, executor));
        }
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }

    public SignalsSetProvider(Lazy<AdEventListener> listenerProvider, Lazy<Executor> executorProvider, Lazy<JSONObject> jsonProvider) {
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.jsonProvider = jsonProvider;
    }
}
