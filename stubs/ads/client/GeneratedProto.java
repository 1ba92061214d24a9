// Stand-in for a Google Mobile Ads SDK internal: a generated protobuf-lite message (GeneratedMessageLite).
package ads.client;

public abstract class GeneratedProto implements ProtoMessage {
    public enum Kind {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE, NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER;

        public static Kind[] allValues() {
            return values();
        }
    }

    public abstract static class Builder implements ProtoBuilder {
        public GeneratedProto defaultInstance;

        public abstract Builder mergeFrom(GeneratedProto other);

        public abstract GeneratedProto build();
    }
}
