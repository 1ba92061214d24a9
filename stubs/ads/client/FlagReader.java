// Stand-in for a Google Mobile Ads SDK internal: reads flags; with no server config every flag has its default.
package ads.client;

public final class FlagReader {
    public Object read(Flag<?> flag) {
        return flag.defaultValue;
    }

    public <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }
}
