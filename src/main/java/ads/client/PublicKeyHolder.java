/*
 * Holds a mutable reference to an elliptic-curve public key, which may be replaced later.
 */
package ads.client;

import java.security.interfaces.ECPublicKey;

public final class PublicKeyHolder {
    public ECPublicKey publicKey;

    public PublicKeyHolder(ECPublicKey publicKey) {
        this.publicKey = publicKey;
    }
}
