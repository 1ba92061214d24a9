// Stand-in for a Google Mobile Ads SDK internal: a protobuf-lite message with a copy-on-write builder.
package ads.client;

public abstract class LiteMessage implements MessageBase {
    public abstract LiteMessage copy();

    public static class Builder {
        public LiteMessage message;
        public boolean isBuilt;

        public Builder(LiteMessage message) {
            this.message = message;
        }

        public void copyOnWrite() {
            message = message.copy();
        }

        public LiteMessage build() {
            isBuilt = true;
            return message;
        }
    }
}
