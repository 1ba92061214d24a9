// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite input over a byte range (CodedInputStream).
package ads.client;

public final class ProtoInputStream {
    public final byte[] buffer;
    public final int offset;
    public final int length;
    public final boolean immutable;

    private ProtoInputStream(byte[] buffer, int offset, int length, boolean immutable) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.immutable = immutable;
    }

    public static ProtoInputStream newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        return new ProtoInputStream(buffer, offset, length, immutable);
    }
}
