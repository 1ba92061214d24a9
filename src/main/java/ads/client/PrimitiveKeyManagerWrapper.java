package ads.client;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Set;

/**
 * Wraps exactly one key manager, which supports exactly one primitive class.
 */
public final class PrimitiveKeyManagerWrapper implements KeyRegistry.ManagerContainer {
    public final CryptoKeyManager key;

    public PrimitiveKeyManagerWrapper(CryptoKeyManager keyManager) {
        this.key = keyManager;
    }

    @Override
    public final Set<Class<?>> getSupportedPrimitives() {
        return Collections.singleton(((CryptoKeyManagerImpl) this.key).primitiveClass);
    }

    @Override
    public final <Q> CryptoKeyManager<Q> getPrimitive(Class<Q> clazz) throws GeneralSecurityException {
        CryptoKeyManager manager = this.key;
        // Only that single class matches. Any other class throws InternalError, not
        // GeneralSecurityException.
        if (((CryptoKeyManagerImpl) manager).primitiveClass.equals(clazz)) {
            return manager;
        }
        throw new InternalError("This should never be called, as we always first check supportedPrimitives.");
    }

    @Override
    public final CryptoKeyManager<?> getKey() {
        return this.key;
    }

    @Override
    public final Class<?> getKeyClass() {
        // Returns the manager's own runtime class.
        return this.key.getClass();
    }

    @Override
    public final Class<?> getDerivedKeyClass() {
        // No derived key class applies, so this is always null.
        return null;
    }
}
