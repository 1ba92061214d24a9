package ads.client;

import android.content.Context;

public final class ContextBoundFactory implements ValueFactory {
    public final ValueProvider<Context> contextSupplier;

    public ContextBoundFactory(ValueProvider<Context> contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        // Builds a fresh helper on every call from the supplier's current Context.
        return new OfflineSignalsDbHelper(this.contextSupplier.get());
    }
}
