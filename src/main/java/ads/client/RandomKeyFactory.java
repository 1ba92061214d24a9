/*
 * Creates RandomKey messages holding 32 freshly generated bytes and parses RandomKeyFormat
 * messages from raw bytes. Each builder change is done on an unbuilt message, so the built result
 * is not changed afterwards.
 */
package ads.client;

import java.security.GeneralSecurityException;

public final class RandomKeyFactory extends KeyCreator {
    public RandomKeyFactory(RandomKeyManager manager, Class cls) {
        super(cls);
    }

    @Override
    public final void validateKey(MessageBase message) throws GeneralSecurityException {
    }

    @Override
    public final Object createKey(MessageBase message) throws GeneralSecurityException {
        RandomKeyFormat format = (RandomKeyFormat) message;
        LiteMessage.Builder builder = RandomKey.newBuilder();
        // A built message is shared, so it is copied before each change.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        RandomKey.initVersion((RandomKey) builder.message);
        byte[] keyBytes = RandomBytes.generate(32);
        // Copies all 32 generated bytes, from offset 0, into an ImmutableBytes.
        ImmutableBytes keyValue = ImmutableBytes.copyFrom(keyBytes, 0, keyBytes.length);
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        RandomKey.setKeyValue((RandomKey) builder.message, keyValue);
        return builder.build();
    }

    @Override
    public final MessageBase parseKey(ImmutableBytes data) throws InvalidProtoException {
        // Parses with an empty extension table, so the format is read without registered
        // extensions.
        return RandomKeyFormat.parseFrom(data, ExtensionTable.empty());
    }
}
