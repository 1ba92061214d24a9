package ads.client;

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
