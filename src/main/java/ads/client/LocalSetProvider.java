/*
 * Provides a one-element set pairing a lazily obtained module listener with the shared background
 * executor.
 */
package ads.client;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;
import dagger.Lazy;

public final class LocalSetProvider implements Provider {
    public final Lazy<ModuleListener> listenerProvider;

    @Override
    public final Object get() {
        // A new set is built on each call; the listener comes from the Lazy, so calls after the
        // first reuse the same listener instance.
        Set set = Collections.singleton(new ListenerWithExecutor<>(this.listenerProvider.get(), AdExecutors.backgroundExecutor));
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }

    public LocalSetProvider(EventModule module, Lazy<ModuleListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }
}
