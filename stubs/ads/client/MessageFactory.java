// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite message info factory.
package ads.client;

public interface MessageFactory {
    boolean isSupported(Class<?> cls);

    MessageSchemaInfo infoFor(Class<?> cls);
}
