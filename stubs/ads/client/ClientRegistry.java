// Stand-in for a Google Mobile Ads SDK internal: the shared client registry.
package ads.client;

public final class ClientRegistry {
    public static final ClientRegistry shared = new ClientRegistry();
    public final FlagReader flagReader = new FlagReader();
}
