/*
 * Provider that returns its module's value field, read afresh on every get, so later changes to
 * that field are seen.
 */
package ads.client;

import javax.inject.Provider;

public final class FieldProvider implements Provider {
    public final ValueModule source;

    @Override
    public final Object get() {
        return this.source.value;
    }

    public FieldProvider(ValueModule source) {
        this.source = source;
    }
}
