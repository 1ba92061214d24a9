// Stand-in for a Google Mobile Ads SDK internal: a Tink key manager for one primitive class.
package ads.client;

public class CryptoKeyManagerImpl<P> implements CryptoKeyManager<P> {
    public final Class<P> primitiveClass;

    public CryptoKeyManagerImpl(Class<P> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }
}
