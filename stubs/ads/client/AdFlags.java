// Stand-in for a Google Mobile Ads SDK internal: SDK flags.
package ads.client;

public final class AdFlags {
    public static final Flag<Boolean> mediaContentListenerEnabled = RemoteFlag.ofBoolean("gads:media_content_listener:enabled", false);
}
