// Stand-in for a Google Mobile Ads SDK internal: protobuf's ExtensionRegistryLite.
package ads.client;

public final class ExtensionTable {
    private static final ExtensionTable EMPTY = new ExtensionTable();

    public static ExtensionTable empty() {
        return EMPTY;
    }
}
