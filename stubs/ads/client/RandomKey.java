// Stand-in for a Google Mobile Ads SDK internal: a Tink key of random bytes with its version.
package ads.client;

public final class RandomKey extends LiteMessage {
    public int version;
    public ImmutableBytes keyValue;

    public static LiteMessage.Builder newBuilder() {
        return new LiteMessage.Builder(new RandomKey());
    }

    public static void initVersion(RandomKey key) {
        key.version = 0;
    }

    public static void setKeyValue(RandomKey key, ImmutableBytes value) {
        key.keyValue = value;
    }

    @Override
    public LiteMessage copy() {
        RandomKey key = new RandomKey();
        key.version = version;
        key.keyValue = keyValue;
        return key;
    }
}
