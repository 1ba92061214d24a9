// Stand-in for a Google Mobile Ads SDK internal: a Tink key manager.
package ads.client;

public interface CryptoKeyManager<P> {
}
