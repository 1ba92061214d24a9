// Stand-in for a Google Mobile Ads SDK internal: protobuf-lite message schema info.
package ads.client;

public interface MessageSchemaInfo {
}
