// Stand-in for a Google Mobile Ads SDK internal: protobuf's InvalidProtocolBufferException.
package ads.client;

import java.io.IOException;

public class InvalidProtoException extends IOException {
    public InvalidProtoException(String message) {
        super(message);
    }
}
