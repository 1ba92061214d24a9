// Stand-in for a Google Mobile Ads SDK internal: protobuf's ByteString: an unchangeable copy of bytes.
package ads.client;

import java.util.Arrays;

public final class ImmutableBytes {
    private final byte[] bytes;

    private ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ImmutableBytes copyFrom(byte[] source, int offset, int size) {
        return new ImmutableBytes(Arrays.copyOfRange(source, offset, offset + size));
    }
}
