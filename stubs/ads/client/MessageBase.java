// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite message (MessageLite).
package ads.client;

public interface MessageBase {
}
