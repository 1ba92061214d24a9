/*
 * Dagger factory that builds a new OfflineSignalsDbHelper from the supplied context on each get
 * call, with no caching.
 */
package ads.client;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBoundFactory implements Factory {
    public final Provider<Context> contextSupplier;

    public ContextBoundFactory(Provider<Context> contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        return new OfflineSignalsDbHelper(this.contextSupplier.get());
    }
}
