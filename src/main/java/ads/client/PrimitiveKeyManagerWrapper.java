/*
 * Adapts a single CryptoKeyManager to the KeyRegistry container interface, reporting only that
 * manager's primitive class as supported. getKeyManager returns the manager only for that exact
 * class and throws InternalError for any other, so callers must check getSupportedPrimitives
 * first.
 */
package ads.client;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Set;

public final class PrimitiveKeyManagerWrapper implements KeyRegistry.ManagerContainer {
    public final CryptoKeyManager keyManager;

    public PrimitiveKeyManagerWrapper(CryptoKeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @Override
    public final Set<Class<?>> getSupportedPrimitives() {
        // Casts to CryptoKeyManagerImpl, so the wrapped manager must be of that type.
        return Collections.singleton(((CryptoKeyManagerImpl) this.keyManager).primitiveClass);
    }

    @Override
    public final <Q> CryptoKeyManager<Q> getKeyManager(Class<Q> clazz) throws GeneralSecurityException {
        if (((CryptoKeyManagerImpl) this.keyManager).primitiveClass.equals(clazz)) {
            return this.keyManager;
        }
        throw new InternalError("This should never be called, as we always first check supportedPrimitives.");
    }

    @Override
    public final CryptoKeyManager<?> getUntypedKeyManager() {
        return this.keyManager;
    }

    @Override
    public final Class<?> getKeyManagerClass() {
        return this.keyManager.getClass();
    }

    @Override
    public final Class<?> getDerivedKeyClass() {
        // No derived key class is reported for this container.
        return null;
    }
}
