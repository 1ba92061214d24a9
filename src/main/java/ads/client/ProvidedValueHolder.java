/*
 * Provider that returns the module's providedValue as read at each get call, throwing
 * NullPointerException with the non-null provides message whenever that field is still null.
 */
package ads.client;

import javax.inject.Provider;

public final class ProvidedValueHolder implements Provider {
    public final ValueSourceModule module;

    @Override
    public final Object get() {
        ProvidedValue value = this.module.providedValue;
        if (value != null) {
            return value;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public ProvidedValueHolder(ValueSourceModule module) {
        this.module = module;
    }
}
