// Stand-in for a Google Mobile Ads SDK internal: the native ad behind a media content.
package ads.client;

public interface VideoHostOwner {
    Object getVideoHost();
}
