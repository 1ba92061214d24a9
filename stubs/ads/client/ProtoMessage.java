// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite message.
package ads.client;

public interface ProtoMessage {
    ProtoBuilder toBuilder();
}
