// Stand-in for a Google Mobile Ads SDK internal: wraps the local store.
package ads.client;

public final class LocalStoreWrapper {
    public final LocalStore store;

    public LocalStoreWrapper(LocalStore store) {
        this.store = store;
    }
}
