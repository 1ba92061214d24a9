// Stand-in for a Google Mobile Ads SDK internal: holds the first client handle.
package ads.client;

import java.util.concurrent.atomic.AtomicReference;

public final class ClientReferenceHolder {
    public final AtomicReference<ClientHandle> clientRef = new AtomicReference<>();
}
