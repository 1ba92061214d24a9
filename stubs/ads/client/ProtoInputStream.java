// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite input over a byte range (CodedInputStream).
package ads.client;

public final class ProtoInputStream {
    public static ProtoInputStream newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        return new ProtoInputStream();
    }
}
