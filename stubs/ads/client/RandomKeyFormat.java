// Stand-in for a Google Mobile Ads SDK internal: the (field-less) format of a random key.
package ads.client;

public final class RandomKeyFormat extends LiteMessage {
    public static RandomKeyFormat parseFrom(ImmutableBytes data, ExtensionTable extensions) throws InvalidProtoException {
        return new RandomKeyFormat();
    }

    @Override
    public LiteMessage copy() {
        return new RandomKeyFormat();
    }
}
