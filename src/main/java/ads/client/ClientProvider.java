/*
 * Single-method source of a ClientConfig.
 */
package ads.client;

public interface ClientProvider {
    ClientConfig getConfig();
}
