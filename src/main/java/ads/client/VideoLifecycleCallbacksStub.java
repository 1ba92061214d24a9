/*
 * Binder stub that turns incoming transaction codes into video lifecycle calls on the callbacks of
 * a VideoCallbacksBridge. The descriptor string passed to the base class names the interface. This
 * object must also be a VideoCallbacksBridge, because every handled code casts to it.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoLifecycleCallbacksStub extends BaseStub implements VideoLifecycleListener {
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes map as 1 start, 2 play, 3 pause, 4 end and 5 mute. Any other code returns false
        // without writing a reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                        // The mute flag arrives as an int: 0 gives false, and any nonzero value,
                        // such as 1, gives true.
                        boolean muted = data.readInt() != 0;
                        ((VideoCallbacksBridge) this).callbacks.onVideoMute(muted);
                    } else {
                        ((VideoCallbacksBridge) this).callbacks.onVideoEnd();
                    }
                } else {
                    ((VideoCallbacksBridge) this).callbacks.onVideoPause();
                }
            } else {
                ((VideoCallbacksBridge) this).callbacks.onVideoPlay();
            }
        } else {
            ((VideoCallbacksBridge) this).callbacks.onVideoStart();
        }
        // Each handled code writes a reply with no exception and returns true.
        reply.writeNoException();
        return true;
    }
}
