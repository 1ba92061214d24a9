/*
 * Combines several message factories into one by delegating to the first factory, in constructor
 * order, that reports support for a class.
 */
package ads.client;

public final class CompositeMessageFactory implements MessageFactory {
    public MessageFactory[] factories;

    public CompositeMessageFactory(MessageFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        for (MessageFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageSchemaInfo infoFor(Class<?> cls) {
        // Order matters: if two factories support the same class, the earlier one supplies the
        // info. With no match, or an empty array, an UnsupportedOperationException names the
        // class.
        for (MessageFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.infoFor(cls);
            }
        }
        String valueOf = String.valueOf(cls.getName());
        throw new UnsupportedOperationException(valueOf.length() != 0 ? "No factory is available for message type: ".concat(valueOf) : new String("No factory is available for message type: "));
    }
}
