// Stand-in for a Google Mobile Ads SDK internal: a setting with its default value.
package ads.client;

public class Flag<T> {
    public final String key;
    public final T defaultValue;

    public Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
