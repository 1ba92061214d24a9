// Stand-in for a Google Mobile Ads SDK internal: Tink's key manager registry.
package ads.client;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class KeyRegistry {
    public interface ManagerContainer {
        Set<Class<?>> getSupportedPrimitives();

        <Q> CryptoKeyManager<Q> getKeyManager(Class<Q> clazz) throws GeneralSecurityException;

        CryptoKeyManager<?> getUntypedKeyManager();

        Class<?> getKeyManagerClass();

        Class<?> getDerivedKeyClass();
    }
}
