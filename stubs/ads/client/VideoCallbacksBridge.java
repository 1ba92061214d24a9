// Stand-in for a Google Mobile Ads SDK internal: passes IVideoLifecycleCallbacks calls to the app's callbacks.
package ads.client;

import com.google.android.gms.ads.VideoController;

public final class VideoCallbacksBridge extends VideoLifecycleCallbacksStub {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public VideoCallbacksBridge(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
