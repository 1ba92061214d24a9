// Stand-in for a Google Mobile Ads SDK internal: the video host of a native ad.
package ads.client;

public final class VideoHost {
    public final Object lock = new Object();
    public MediaContentChangedListener contentChangedListener;
}
