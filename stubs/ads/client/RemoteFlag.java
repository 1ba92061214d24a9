// Stand-in for a Google Mobile Ads SDK internal: a server-set flag.
package ads.client;

public final class RemoteFlag<T> extends Flag<T> {
    private RemoteFlag(String key, T defaultValue) {
        super(key, defaultValue);
    }

    public static RemoteFlag<String> ofString(String key, String defaultValue) {
        return new RemoteFlag<>(key, defaultValue);
    }

    public static RemoteFlag<Boolean> ofBoolean(String key, boolean defaultValue) {
        return new RemoteFlag<>(key, defaultValue);
    }
}
