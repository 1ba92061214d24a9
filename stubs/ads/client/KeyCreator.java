// Stand-in for a Google Mobile Ads SDK internal: Tink's key factory.
package ads.client;

import java.security.GeneralSecurityException;

public abstract class KeyCreator {
    public KeyCreator(Class keyFormatClass) {
    }

    public abstract void validateKey(MessageBase message) throws GeneralSecurityException;

    public abstract Object createKey(MessageBase message) throws GeneralSecurityException;

    public abstract MessageBase parseKey(ImmutableBytes data) throws InvalidProtoException;
}
