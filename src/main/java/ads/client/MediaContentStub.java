/*
 * Server-side Binder stub that decodes incoming media-content transactions and calls the matching
 * method on this object, which must be a MediaContentImpl since every handled code casts to it.
 * Getter codes write a no-exception marker and their result, then return; setter codes break out
 * to the shared no-exception reply at the end. Unknown codes return false to report the
 * transaction was not handled.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.WrappedObject;

public abstract class MediaContentStub extends BaseStub implements MediaContent {
    public static final int interfaceVersion;

    public MediaContentStub() {
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    static {
        interfaceVersion = 0;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        IInterface iInterface;
        // Codes: 2 aspect ratio, 3 set content wrapper, 4 get content wrapper, 5 duration, 6
        // current time, 7 video controller, 8 has-video flag, 9 set change listener; code 1 falls
        // to default.
        switch (code) {
            case 2:
                float aspectRatio = ((MediaContentImpl) this).getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                return true;
            case 3:
                WrappedObject wrapper = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
                ((MediaContentImpl) this).setContentWrapper(wrapper);
                break;
            case 4:
                iInterface = ((MediaContentImpl) this).getContentWrapper();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                return true;
            case 5:
                float duration = ((MediaContentImpl) this).getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            case 6:
                float currentTime = ((MediaContentImpl) this).getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            case 7:
                iInterface = ((MediaContentImpl) this).getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                return true;
            case 8:
                boolean hasVideoContent = ((MediaContentImpl) this).hasVideoContent();
                reply.writeNoException();
                // The boolean travels as an int: 1 for true, 0 for false.
                reply.writeInt(hasVideoContent ? 1 : 0);
                return true;
            case 9:
                IBinder binder = parcel.readStrongBinder();
                MediaContentChangedListener listener;
                // A null binder yields a null listener, which, when stored, clears any listener
                // already on the video host.
                if (binder == null) {
                    listener = null;
                } else {
                    // Within the same process the local listener object is used directly;
                    // otherwise calls go through a proxy over the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    listener = localInterface instanceof MediaContentChangedListener
                            ? (MediaContentChangedListener) localInterface
                            : new MediaContentChangedListenerProxy(binder);
                }
                MediaContentImpl content = (MediaContentImpl) this;
                // The listener is stored only when the remote flag is on and the delegate's video
                // host is a VideoHost; otherwise it is dropped, yet the caller still gets a
                // success reply.
                if (AdClientServices.instance.flags.get(AdFlags.mediaContentListenerEnabled).booleanValue() && (content.delegate.getVideoHost() instanceof VideoHost)) {
                    VideoHost videoHost = (VideoHost) content.delegate.getVideoHost();
                    // Assigned under the host's lock so threads that read it under the same lock
                    // see the new listener.
                    synchronized (videoHost.lock) {
                        videoHost.contentChangedListener = listener;
                    }
                }
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
