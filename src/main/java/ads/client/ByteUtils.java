/*
 * Static helpers for merging two generated protobuf messages and for hashing booleans and longs
 * the same way Boolean.hashCode and Long.hashCode do.
 */
package ads.client;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Objects;

public final class ByteUtils {
    public static final byte[] emptyBytes;
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    static {
        Charset.forName("ISO-8859-1");
        emptyBytes = new byte[0];
        ByteBuffer.wrap(emptyBytes);
        ProtoInputStream.newInstance(emptyBytes, 0, emptyBytes.length, false);
    }

    /**
     * Merges other into message's builder and returns the built result; other must be an instance
     * of the builder's default-instance class, otherwise IllegalArgumentException is thrown.
     */
    public static Object mergeMessages(Object message, Object other) {
        ProtoBuilder builder = ((ProtoMessage) message).toBuilder();
        ProtoMessage otherMessage = (ProtoMessage) other;
        Objects.requireNonNull(builder);
        GeneratedProto.Builder generatedBuilder = (GeneratedProto.Builder) builder;
        if (!generatedBuilder.defaultInstance.getClass().isInstance(otherMessage)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        generatedBuilder.mergeFrom((GeneratedProto) otherMessage);
        return generatedBuilder.build();
    }

    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low: for 4294967297 (high word 1, low word 1) the XOR
        // gives 4294967296, which truncates to 0.
        return (int) (value ^ (value >>> 32));
    }
}
