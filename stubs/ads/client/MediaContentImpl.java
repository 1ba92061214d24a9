// Stand-in for a Google Mobile Ads SDK internal: the media content of a native ad.
package ads.client;

import android.os.IInterface;

import wrapper.WrappedObject;

public abstract class MediaContentImpl extends MediaContentStub {
    public VideoHostOwner delegate;

    public abstract float getAspectRatio();

    public abstract void setContentWrapper(WrappedObject wrapper);

    public abstract WrappedObject getContentWrapper();

    public abstract float getDuration();

    public abstract float getCurrentTime();

    public abstract IInterface getVideoController();

    public abstract boolean hasVideoContent();
}
