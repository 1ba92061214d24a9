// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite message builder.
package ads.client;

public interface ProtoBuilder {
}
